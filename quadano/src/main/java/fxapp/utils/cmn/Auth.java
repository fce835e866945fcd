package fxapp.utils.cmn;

import fxapp.conf.Application;

import javafx.scene.control.Button;

/**
 * Rights of the user, from the setting user.role (default ADMIN).
 */
public class Auth {

    /**
     * The button works only for the ADMIN role.
     */
    public void requires(Button btn) {
        btn.setDisable(!"ADMIN".equals(Application.USER_ROLE));
    }
}
