/*
 * Extends JavaFX Text so that one object acts as its own builder. Chained setters such as text,
 * font, color and the anchor values only store values in fields, and build() passes those fields
 * to a private constructor. That constructor creates a new CText and runs finish() on it. finish()
 * sets the text, tooltip, styles and position, and adds the node to the AnchorPane if one was
 * stored. The public constructors only store values, so settings take effect on the instance that
 * build() returns. After building, showAt and hide move and toggle that instance.
 */
package com.zalrolix.easyfxcontrols.controls;

import java.util.ArrayList;

import javafx.geometry.NodeOrientation;
import javafx.scene.Node;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.AnchorPane;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

public class CText extends Text
{
    /**
     * Stores nothing and does not call finish(), so nothing is applied until build() is called.
     */
    public CText()
    {

    }

    public CText(String text)
    {
        this.text = text;
    }

    public CText(AnchorPane anchorPane)
    {
        this.anchorPane = anchorPane;
    }

    public CText(AnchorPane anchorPane, String text)
    {
        this.anchorPane = anchorPane;
        this.text = text;
    }

    /**
     * Only build() calls this constructor. It copies the values, then calls finish(), so the node
     * it creates is configured immediately.
     */
    private CText(AnchorPane anchorPane,
                  String id,
                  String text,
                  Tooltip toolTip,
                  double left,
                  double right,
                  double top,
                  double bottom,
                  boolean visible,
                  TextAlignment textAlignment,
                  Font font,
                  Paint paintColor,
                  double X,
                  double Y,
                  ArrayList<String> styleClasses,
                  NodeOrientation nodeOrientation,
                  Integer purpose)
    {
        this.anchorPane = anchorPane;
        this.id = id;
        this.text = text;
        this.toolTip = toolTip;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.visible = visible;
        this.textAlignment = textAlignment;
        // The list reference is passed through from build(), so the built node and the instance
        // build() was called on share one style list.
        this.styleClasses = styleClasses;
        this.nodeOrientation = nodeOrientation;
        this.font = font;
        this.paintColor = paintColor;
        this.X = X;
        this.Y = Y;
        this.purpose = purpose;

        finish();
    }

    /**
     * -1 marks an unset position or coordinate, an empty string marks an unset text or id, and
     * null marks an unset font, fill, tooltip or pane.
     */
    private AnchorPane anchorPane = null;
    private String text = "";
    private String id = "";
    private double left = -1.0;
    private double right = -1.0;
    private double top = -1.0;
    private double bottom = -1.0;
    private double X = -1.0;
    private double Y = -1.0;
    private boolean visible = true;
    private TextAlignment textAlignment = TextAlignment.LEFT;
    private Tooltip toolTip;
    private ArrayList<String> styleClasses = new ArrayList<>();
    /**
     * A free integer tag that the node stores but never reads itself. It defaults to -1.
     */
    private Integer purpose = -1;
    private Font font = null;
    private Paint paintColor = null;
    /**
     * Set only when finish() adds the node to a pane. showAt checks it before moving the node.
     */
    private Node control = null;
    /**
     * This field has package access and no default value, so it stays null unless
     * nodeOrientation(...) is called.
     */
    NodeOrientation nodeOrientation;

    /**
     * Applies each optional value only when it differs from its unset marker. Alignment and
     * visibility have real defaults, so they are always applied.
     */
    private void finish()
    {
        // An empty text is skipped, so the Text keeps its initial empty content.
        if (!text.equals("")) { setText(text); }

        if (toolTip != null) { Tooltip.install(this, toolTip); }

        if (anchorPane != null)
        {
            anchorPane.getChildren().add(this);
            // Reads back the child just added. That child is what gets anchored here and later
            // moved by showAt.
            control = anchorPane.getChildren().get(anchorPane.getChildren().indexOf(this));
            setNodePosition(control, left, right, top, bottom);
        }

        if (styleClasses.size() > 0)
        {
            for (String styleClass : styleClasses) { this.getStyleClass().add(styleClass); }
        }

        // X and Y set the Text's own coordinates, separately from the anchors. Each one is applied
        // only when it is not -1.
        if (X != -1)
        {
            setX(X);
        }

        if (Y != -1)
        {
            setY(Y);
        }

        if ( font != null)
        {
            setFont(font);
        }

        if (paintColor != null)
        {
            setFill(paintColor);
        }

        if (nodeOrientation != null)
        {
            setNodeOrientation(nodeOrientation);
        }

        if (!id.equals(""))
        {
            setId(id);
        }

        setTextAlignment(textAlignment);
        setVisible(visible);
    }

    /**
     * Sets an AnchorPane constraint only for each side whose value is not -1, so constraints set
     * earlier on the other sides are left in place.
     */
    private void setNodePosition(Node node, double left, double right, double top, double bottom)
    {
        if (top != -1)
        {
            AnchorPane.setTopAnchor(node, top);
        }

        if (bottom != -1)
        {
            AnchorPane.setBottomAnchor(node, bottom);
        }

        if (left != -1)
        {
            AnchorPane.setLeftAnchor(node, left);
        }

        if (right != -1)
        {
            AnchorPane.setRightAnchor(node, right);
        }
    }

    public void setPurpose(Integer purpose)
    {
        this.purpose = purpose;
    }

    public Integer getPurpose()
    {
        return this.purpose;
    }

    /**
     * Anchors the node at left x and top y, then shows it. It does nothing if the node was never
     * added to a pane. Right and bottom are passed as -1, so any right or bottom anchors set
     * earlier stay in place.
     */
    public void showAt(double x, double y)
    {
        if (control != null)
        {
            setNodePosition(control, x, -1, y, -1);
            setVisible(true);
        }
    }

    public void hide()
    {
        setVisible(false);
    }

    /**
     * Replaces the current text with a fixed filler paragraph.
     */
    public void showIpsum()
    {
        setText("Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut " +
                "labore et dolore magna aliqua. Scelerisque in dictum non consectetur a erat. Lectus magna fringilla " +
                "urna porttitor. Non consectetur a erat nam at. Proin sagittis nisl rhoncus mattis. Ultrices tincidunt " +
                "arcu non sodales neque sodales ut etiam sit. Erat pellentesque adipiscing commodo elit at. Nunc congue " +
                "nisi vitae suscipit tellus. Sed turpis tincidunt id aliquet. Amet luctus venenatis lectus magna fringilla " +
                "urna porttitor rhoncus dolor. Sagittis nisl rhoncus mattis rhoncus urna neque viverra justo. In fermentum " +
                "posuere urna nec tincidunt praesent semper feugiat.");
    }


    /**
     * Like all the setters below, this only records the value and returns this. It takes effect in
     * the node that the next build() creates.
     */
    public CText left(double left)
    {
        this.left = left;
        return this;
    }

    public CText right(double right)
    {
        this.right = right;
        return this;
    }

    public CText top(double top)
    {
        this.top = top;
        return this;
    }

    public CText bottom(double bottom)
    {
        this.bottom = bottom;
        return this;
    }

    public CText visible(boolean visible)
    {
        this.visible = visible;
        return this;
    }

    /**
     * Wraps the string in a Tooltip right away. build() installs that same Tooltip object on the
     * new node.
     */
    public CText toolTip(String toolTip)
    {
        this.toolTip = new Tooltip(toolTip);
        return this;
    }

    public CText leftTop(double left, double top)
    {
        this.left = left;
        this.top = top;
        return this;
    }

    public CText leftBottom(double left, double bottom)
    {
        this.left = left;
        this.bottom = bottom;
        return this;
    }

    public CText rightTop(double right, double top)
    {
        this.right = right;
        this.top = top;
        return this;
    }

    public CText rightBottom(double right, double bottom)
    {
        this.right = right;
        this.bottom = bottom;
        return this;
    }

    public CText bounds(double left, double right, double top, double bottom)
    {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        return this;
    }

    /**
     * Appends to the list, so repeated calls collect multiple classes instead of replacing earlier
     * ones.
     */
    public CText styleClass(String styleClass)
    {
        this.styleClasses.add(styleClass);
        return this;
    }

    public CText alignment(TextAlignment textAlignment)
    {
        this.textAlignment = textAlignment;
        return this;
    }

    public CText purpose(Integer purpose)
    {
        this.purpose = purpose;
        return this;
    }

    public CText id(String id)
    {
        this.id = id;
        return this;
    }

    public CText nodeOrientation(NodeOrientation nodeOrientation)
    {
        this.nodeOrientation = nodeOrientation;
        return this;
    }

    public CText font(Font font)
    {
        this.font = font;
        return this;
    }

    public CText color(Paint paintColor)
    {
        this.paintColor = paintColor;
        return this;
    }

    public CText text(String text)
    {
        this.text = text;
        return this;
    }

    public CText X(double X)
    {
        this.X = X;
        return this;
    }

    public CText Y(double Y)
    {
        this.Y = Y;
        return this;
    }

    /**
     * Returns a new, configured CText rather than this one. The instance build() is called on is
     * not added to the pane.
     */
    public CText build()
    {
        return new CText(anchorPane, id, text, toolTip, left, right, top, bottom, visible, textAlignment, font, paintColor, X, Y, styleClasses, nodeOrientation, purpose);
    }
}
