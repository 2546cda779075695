/*
 * Opens a fixed window where a typed name is put to the user as a yes-or-no question, and the
 * answer picks the line shown in a label. Each control is handed the AnchorPane in its builder, so
 * building it also places it, and start only titles the stage and sets the scene.
 */
import com.zalrolix.easyfxcontrols.containers.AnchorPane;
import com.zalrolix.easyfxcontrols.controls.Button;
import com.zalrolix.easyfxcontrols.controls.CLabel;
import com.zalrolix.easyfxcontrols.controls.CTextField;
import com.zalrolix.easyfxcontrols.dialogues.YesNoDialogue;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Example program: a window with a few EasyFXControls controls in an AnchorPane. The button asks a
 * question in a YesNoDialogue and shows the answer in a label.
 */
public class Example extends Application {

    public static void main(String[] args) {
        launch(Example.class, args);
    }

    @Override
    public void start(Stage stage) {
        // noDrag keeps the window still when the pane is dragged.
        AnchorPane ap = new AnchorPane.Builder(360, 160).noDrag().build();
        new CLabel.Builder(ap, "Name:").leftTop(20, 22).build();
        CTextField name = new CTextField.Builder(ap, 80, -1, 20, -1).size(200, 25).promptText("your name").build();
        CLabel answer = new CLabel.Builder(ap, "").leftTop(130, 90).build();
        new Button.Builder(ap, "Ask", 80, 30).leftTop(20, 85)
                .onAction(e -> {
                    // showAndWait blocks until the dialogue closes, and orElse(false) counts an
                    // empty result as no.
                    boolean yes = new YesNoDialogue("Is " + name.getText() + " your name?").showAndWait().orElse(false);
                    answer.setLabel(yes ? "Nice to meet you." : "Then type it again.");
                })
                .build();
        stage.setTitle("EasyFXControls");
        stage.setScene(new Scene(ap));
        stage.show();
    }
}
