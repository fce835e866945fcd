/*
 * Uses the extra panel's fields, keys and save unchanged.
 */
package quadano.ui.view.pos_entry;

public class Ctrlr__Sale_Extra extends Ctrlr__Extra {
}
