/*
 * Lists proforma vouchers for a date range chosen on the screen, loading once when the screen
 * opens and again on each range button. The controller holds the range: each button sets it, then
 * loadByDate reads it and fills the table.
 */
package quadano.ui.proforma;

import fxapp.ui.screen.InternalScreen;

import java.util.ArrayList;

import javafx.application.Platform;
import javafx.scene.control.Button;

import quadano.db.pos.proforma.Proforma_ListLoader;
import quadano.ui.view.POS_XMLs;
import quadano.ui.view.proforma.ctrlr.Ctrlr__Proforma_Datewise;

import px.quadano.models.VoucherMaster;

public class ProformaDatewise extends InternalScreen implements POS_XMLs {
	
		Button btnByDate;
		Button btnToday;
		Button btnThisMonth;
		Button btnLastMonth;
	
	Ctrlr__Proforma_Datewise ctrlr;
	ArrayList<VoucherMaster> list;
	
	public ProformaDatewise() {
		super("/quadano/ui/view/proforma/proforma_datewise.fxml", true);
		init();
		setActions();
	}

	
	private void init() {
		ctrlr = super.getLoader().getController();
		
		btnByDate = ctrlr.getBtn_by_date();
		btnToday = ctrlr.getBtn_today();
		btnThisMonth = ctrlr.getBtn_this_month();
		btnLastMonth = ctrlr.getBtn_last_month();
		
			// Loads with the controller's starting range before any button is pressed.
			loadByDate();
	}
	
	
	private void setActions() {
		ctrlr.setActions();
	
			btnByDate.setOnAction(e -> loadByDate());
			btnToday.setOnAction(e -> {
				ctrlr.setDuration_Today();
				loadByDate();
			});
			
			btnThisMonth.setOnAction(e -> {
				ctrlr.setDuration_ThisMonth();
				loadByDate();
			});
			
			btnLastMonth.setOnAction(e -> {
				ctrlr.setDuration_LastMonth();
				loadByDate();
			});
	}

	
	private void loadByDate() {
		 
		// The load is queued on the FX thread, so the range is read when the task runs, after the
		// current handler returns.
		Platform.runLater(() -> {
			long duration[] = ctrlr.getDuration();
			list = new Proforma_ListLoader().byDate(duration[0], duration[1]);
			ctrlr.setItems(list);
		});
	}

}
