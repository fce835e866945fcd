package quadano.ui.view.purchase.ctrlr;

import quadano.ui.view.parts.ctrlr.Ctrlr__VchList;

import px.quadano.models.VoucherMaster;

/**
 * Controller of the party-wise purchase list.
 */
public class Ctrlr__Purchase_PartyWise extends Ctrlr__VchList<VoucherMaster> {
}
