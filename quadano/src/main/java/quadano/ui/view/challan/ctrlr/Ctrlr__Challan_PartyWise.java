package quadano.ui.view.challan.ctrlr;

import quadano.ui.view.parts.ctrlr.Ctrlr__VchList;

import px.quadano.models.VoucherMaster;

/**
 * Controller of the party-wise challan list.
 */
public class Ctrlr__Challan_PartyWise extends Ctrlr__VchList<VoucherMaster> {
}
