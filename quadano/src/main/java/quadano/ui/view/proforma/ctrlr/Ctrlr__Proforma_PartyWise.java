package quadano.ui.view.proforma.ctrlr;

import quadano.ui.view.parts.ctrlr.Ctrlr__VchList;

import px.quadano.models.VoucherMaster;

/**
 * Controller of the party-wise proforma list.
 */
public class Ctrlr__Proforma_PartyWise extends Ctrlr__VchList<VoucherMaster> {
}
