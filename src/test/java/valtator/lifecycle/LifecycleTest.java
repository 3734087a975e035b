/*
 * Checks that starting the plug-in registers a serializer for each of its three saved result
 * types. It also checks that the enabled state of the compute and filter operations follows the
 * clipboard: compute needs a model box on it, and filter needs an EFMResults.
 */
package valtator.lifecycle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import valtator.TestModel;
import valtator.datatypes.EFMFluxDistribution;
import valtator.datatypes.EFMResults;
import valtator.datatypes.FilteredEFMResults;
import valtator.saveload.serializers.EFMFluxDistSerializer;
import valtator.saveload.serializers.EFMResultsSerializer;
import valtator.saveload.serializers.FilteredEFMResultsSerializer;

import es.uvigo.ei.aibench.core.Core;
import es.uvigo.ei.aibench.core.clipboard.Clipboard;
import es.uvigo.ei.aibench.core.clipboard.ClipboardItem;

import optflux.core.datatypes.model.SteadyStateModelBox;
import optflux.core.saveloadproject.SaveLoadManager;

import org.junit.Test;

public class LifecycleTest {

	private static final String COMPUTE = "plugins.valtator.computeefms";
	private static final String FILTER = "plugins.valtator.filterbyyields";

	@Test
	public void startRegistersSerializersAndFollowsTheClipboard() {
		new Lifecycle().start();
		SaveLoadManager manager = SaveLoadManager.getInstance();
		assertTrue(manager.getSerializer(EFMResults.class) instanceof EFMResultsSerializer);
		assertTrue(manager.getSerializer(FilteredEFMResults.class) instanceof FilteredEFMResultsSerializer);
		assertTrue(manager.getSerializer(EFMFluxDistribution.class) instanceof EFMFluxDistSerializer);

		Core core = Core.getInstance();
		Clipboard clipboard = core.getClipboard();
		SteadyStateModelBox box = TestModel.newModelBox();
		ClipboardItem boxItem = clipboard.putItem(box, "model");
		assertTrue(core.isOperationEnabled(COMPUTE));
		assertFalse(core.isOperationEnabled(FILTER));

		// An EFMResults made from bare names and zero counts is enough to enable the filter.
		ClipboardItem resultsItem = clipboard.putItem(new EFMResults("r", "m", "c", "t", box.getOwnerProject(),
				null, 0, 0, null), "r");
		assertTrue(core.isOperationEnabled(FILTER));

		// Each operation tracks only its own kind of item: removing the box disables compute while
		// the results keep the filter enabled, until they too are removed.
		clipboard.removeItem(boxItem);
		assertFalse(core.isOperationEnabled(COMPUTE));
		assertTrue(core.isOperationEnabled(FILTER));
		clipboard.removeItem(resultsItem);
		assertFalse(core.isOperationEnabled(FILTER));
	}
}
