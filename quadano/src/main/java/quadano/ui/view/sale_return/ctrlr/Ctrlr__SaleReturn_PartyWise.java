package quadano.ui.view.sale_return.ctrlr;

import quadano.ui.view.parts.ctrlr.Ctrlr__VchList;

import px.quadano.models.VoucherMaster;

/**
 * Controller of the party-wise sale return list.
 */
public class Ctrlr__SaleReturn_PartyWise extends Ctrlr__VchList<VoucherMaster> {
}
