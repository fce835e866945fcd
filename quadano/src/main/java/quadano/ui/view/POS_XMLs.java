package quadano.ui.view;

/**
 * Marks the screens that list POS vouchers.
 */
public interface POS_XMLs {
}
