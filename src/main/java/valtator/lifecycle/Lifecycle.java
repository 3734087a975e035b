/*
 * Registers save/load serializers for the three result types when the plugin starts, then keeps
 * two plugin operations in step with the clipboard. A listener rechecks the whole clipboard after
 * every add or remove. The compute operation stays enabled while any SteadyStateModelBox item is
 * present, and the filter operation while any EFMResults item is present. A window listener is
 * also attached to the workbench main frame.
 */
package valtator.lifecycle;

import valtator.datatypes.EFMFluxDistribution;
import valtator.datatypes.EFMResults;
import valtator.datatypes.FilteredEFMResults;
import valtator.saveload.serializers.EFMFluxDistSerializer;
import valtator.saveload.serializers.EFMResultsSerializer;
import valtator.saveload.serializers.FilteredEFMResultsSerializer;

import es.uvigo.ei.aibench.core.Core;
import es.uvigo.ei.aibench.core.clipboard.ClipboardItem;
import es.uvigo.ei.aibench.core.clipboard.ClipboardListener;
import es.uvigo.ei.aibench.workbench.Workbench;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import optflux.core.datatypes.model.SteadyStateModelBox;
import optflux.core.saveloadproject.SaveLoadManager;

import org.platonos.pluginengine.PluginLifecycle;

/**
 * Life cycle of the current "main" Optflux Plugin
 * Takes care of all the initialization procedure,
 * maintaining the clipboard listener functionality
 * and (de)serializers registration process.
 * It's the "main" bundle
 */
public class Lifecycle extends PluginLifecycle{

	public void start() {
		EFMResultsSerializer efmSer= new EFMResultsSerializer();
		FilteredEFMResultsSerializer fefmSer=new FilteredEFMResultsSerializer();
		EFMFluxDistSerializer fluxd=new EFMFluxDistSerializer();
		System.out.println("Iniciei ValtaTor");
		try{
			
			// All three registrations share one try block. If one throws, the ones after it are
			// skipped, the trace is printed, and start carries on.
			SaveLoadManager.getInstance().registSerializator(EFMResults.class, efmSer);
			 SaveLoadManager.getInstance().registSerializator(FilteredEFMResults.class, fefmSer);
			 SaveLoadManager.getInstance().registSerializator(EFMFluxDistribution.class, fluxd);
		}catch(Exception e1){
			e1.printStackTrace();
		}
		// Every callback in this listener is empty, so window events cause no action here.
		Workbench.getInstance().getMainFrame().addWindowListener(new WindowListener(){
            @Override
            public void windowActivated(WindowEvent e) {

            }

            @Override
            public void windowClosed(WindowEvent e) {

            }

            @Override
            public void windowDeactivated(WindowEvent e) {

            }

            @Override
            public void windowDeiconified(WindowEvent e) {

            }

            @Override
            public void windowIconified(WindowEvent e) {

            }

            @Override
            public void windowOpened(WindowEvent e) {
            }

			@Override
			public void windowClosing(WindowEvent e) {
				
			}

        });
		Core.getInstance().getClipboard().addClipboardListener(new ClipboardListener(){

			// The check does not look at the added item; it counts items of each class on the
			// clipboard. For example, adding a second model calls enableOperation again, which
			// leaves the operation enabled.
			public void elementAdded(ClipboardItem item) {
				if (Core.getInstance().getClipboard().getItemsByClass(SteadyStateModelBox.class).size()>0){
					Core.getInstance().enableOperation("plugins.valtator.computeefms");
				}
				
				if (Core.getInstance().getClipboard().getItemsByClass(EFMResults.class).size()>0){
					Core.getInstance().enableOperation("plugins.valtator.filterbyyields");
				}
				
			}
			// An operation is disabled only when its count reaches zero. Removing one of two
			// EFMResults items leaves filtering enabled.
			public void elementRemoved(ClipboardItem item) {
				if (Core.getInstance().getClipboard().getItemsByClass(SteadyStateModelBox.class).size()<=0){
					Core.getInstance().disableOperation("plugins.valtator.computeefms");
				}

				if (Core.getInstance().getClipboard().getItemsByClass(EFMResults.class).size()<=0){
					Core.getInstance().disableOperation("plugins.valtator.filterbyyields");
				}
				
			}
	
		});
	}
}
