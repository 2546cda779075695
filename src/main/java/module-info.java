/**
 * Declares the module: it needs JavaFX controls and web, SQL, TornadoFX controls, Spring Security
 * crypto, Commons Codec and Jasypt, and exports six library packages to users.
 */
module EasyFXControls {
    requires javafx.controls;
    requires java.sql;
    requires tornadofx.controls;
    requires javafx.web;
    requires spring.security.crypto;
    requires org.apache.commons.codec;
    requires jasypt;
    exports com.zalrolix.easyfxcontrols.controls;
    exports com.zalrolix.easyfxcontrols.containers;
    exports com.zalrolix.easyfxcontrols.graphics;
    exports com.zalrolix.easyfxcontrols.properties;
    exports com.zalrolix.easyfxcontrols.database;
    exports com.zalrolix.easyfxcontrols.enums;
}
