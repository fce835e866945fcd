package quadano.ui.view.purchase_return.ctrlr;

import quadano.ui.view.parts.ctrlr.Ctrlr__VchList;

import px.quadano.models.VoucherMaster;

/**
 * Controller of the party-wise purchase return list.
 */
public class Ctrlr__PurchaseReturn_PartyWise extends Ctrlr__VchList<VoucherMaster> {
}
