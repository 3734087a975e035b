/*
 * Saves results into a temporary workspace, loads them into a fresh project and checks that the
 * EFM results, their filtered results and an EFM flux distribution come back equal. It also checks
 * that removing them empties the project's datatype folder and that saving the same results twice
 * adds nothing.
 */
package valtator.saveload.serializers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import valtator.TestModel;
import valtator.datatypes.EFMFluxDistribution;
import valtator.datatypes.EFMResults;
import valtator.datatypes.FilteredEFMResults;
import valtator.filters.FilteringOptionsEnum;
import valtator.lifecycle.Lifecycle;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import metabolic.simulation.components.FluxValueMap;

import optflux.core.datatypes.model.SteadyStateModelBox;
import optflux.core.datatypes.project.Project;
import optflux.core.operations.GenericOperation;
import optflux.core.saveloadproject.SaveLoadManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SerializersTest {

	/**
	 * A fresh folder for each test keeps one test's saved project from being loaded by another.
	 */
	@Rule
	public TemporaryFolder workspace = new TemporaryFolder();

	/**
	 * Starts the plug-in with the temporary workspace and computes the test model's results
	 */
	private SteadyStateModelBox computeInWorkspace() throws Exception {
		// The plug-in starts first so its serializers are registered before anything is saved; the
		// compute writes its files to a temporary folder, and saving moves them into the project.
		new Lifecycle().start();
		SaveLoadManager.getInstance().setWorkspace(workspace.getRoot().getPath());
		SteadyStateModelBox box = TestModel.newModelBox();
		TestModel.compute(box);
		return box;
	}

	/**
	 * Loads the saved project into a new project with the same model, as the host does
	 */
	private static Project reload(SteadyStateModelBox box) throws Exception {
		// The new project has the original's name, which is how the load finds the saved one; a
		// model box over the same model is made for it first, and its reference is not kept.
		Project loaded = new Project(box.getOwnerProject().getName());
		new SteadyStateModelBox(box.getModel(), loaded);
		SaveLoadManager.getInstance().loadProject(loaded);
		return loaded;
	}

	@Test
	public void resultsAreSavedLoadedAndRemovedWithTheProject() throws Exception {
		SteadyStateModelBox box = computeInWorkspace();
		Project project = box.getOwnerProject();
		EFMResults res = TestModel.lastResults(project);
		FilteringOptionsEnum any = FilteringOptionsEnum.DONT_CARE;
		// B_ext PRESENT and O_ext ABSENT rule out conversions 0 and 1; this filter also turns on
		// bpcy with B_ext as biomass.
		TestModel.filter(res, new FilteringOptionsEnum[] { any, FilteringOptionsEnum.PRESENT, any,
				FilteringOptionsEnum.ABSENT }, "A_ext", "P_ext", true, "B_ext");
		TestModel.filter(res, new FilteringOptionsEnum[] { any, any, any, any }, "O_ext", "A_ext", false, null);
		// A flux distribution of mode R1+R4 is saved too, so its own serializer is exercised.
		FluxValueMap fluxes = new FluxValueMap();
		fluxes.setValue("R1", 1.0);
		fluxes.setValue("R4", 1.0);
		GenericOperation.addAnalysisResult(project, EFMFluxDistribution.class,
				new EFMFluxDistribution("EFM Distribution1", fluxes, project), "Flux Distributions");
		SaveLoadManager.getInstance().saveProject(project);

		Project loaded = reload(box);
		EFMResults back = TestModel.lastResults(loaded);
		assertEquals("EFM Results1", back.getName());
		assertEquals(4, back.getNumModes());
		assertEquals(3, back.getNumConversions());
		assertEquals(Arrays.asList(0, 1, 2, 3), back.getExternals());
		assertEquals(res.getOutput().getOutput(), back.getOutput().getOutput());
		assertEquals(Arrays.asList("[-3,0,1,0];0", "[-3,0,0,1];1", "[-3,1,1,0];2"),
				Files.readAllLines(Paths.get(back.getConvsFile())));
		assertEquals(Arrays.asList("0,0", "1,1", "0,2", "2,3"), Files.readAllLines(Paths.get(back.getRelTableFile())));
		assertEquals(4, Files.readAllLines(Paths.get(back.getEmsFile())).size());

		// Filtered results come back in their saved order, each pointing at the loaded results
		// rather than the original ones.
		assertEquals(2, back.getFilteredResults().size());
		for (int i = 0; i < 2; i++) {
			FilteredEFMResults saved = res.getFilteredResults().get(i);
			FilteredEFMResults read = back.getFilteredResults().get(i);
			assertSame(back, read.getOriginalResult());
			assertEquals(saved.getInfo().keySet(), read.getInfo().keySet());
			for (Integer key : saved.getInfo().keySet())
				assertArrayEquals(saved.getInfo().get(key), read.getInfo().get(key));
			assertEquals(saved.getYields(), read.getYields());
			assertEquals(saved.getExternals(), read.getExternals());
			assertEquals(saved.getFilters(), read.getFilters());
		}
		// the first filter kept only 3 A_ext ==> B_ext + P_ext
		assertEquals(1 / 9.0, back.getFilteredResults().get(0).getYields().get(2), 1e-12);

		EFMFluxDistribution fd = (EFMFluxDistribution) loaded.getAnalysisResults("Flux Distributions").get(0);
		assertEquals("EFM Distribution1", fd.getName());
		assertEquals(fluxes, fd.getFluxValueList());

		// Only the results and the flux distribution are removed here, yet the folder must end
		// empty, so removing the results has to take their filtered results' files with it.
		new EFMResultsSerializer().remove(back);
		new EFMFluxDistSerializer().remove(fd);
		File base = new File(workspace.getRoot(), project.getProjectFolderName() + File.separator
				+ SaveLoadManager.BASE_DATATYPE_FOLDER);
		assertEquals(0, base.list().length);
	}

	@Test
	public void savingTheSameResultsAgainKeepsTheirFilesAndFilters() throws Exception {
		SteadyStateModelBox box = computeInWorkspace();
		EFMResults res = TestModel.lastResults(box.getOwnerProject());
		FilteringOptionsEnum any = FilteringOptionsEnum.DONT_CARE;
		TestModel.filter(res, new FilteringOptionsEnum[] { any, any, any, any }, "A_ext", "P_ext", false, null);
		// Saved twice as the host saves a result, with its filtered results after it
		for (int i = 0; i < 2; i++) {
			// Saving the same, already saved results a second time must leave everything as it
			// was: after reloading there are three conversions, four relation lines, four modes
			// and one filtered result.
			new EFMResultsSerializer().save(res);
			new FilteredEFMResultsSerializer().save(res.getFilteredResults().get(0));
		}

		EFMResults back = TestModel.lastResults(reload(box));
		assertEquals(3, Files.readAllLines(Paths.get(back.getConvsFile())).size());
		assertEquals(4, Files.readAllLines(Paths.get(back.getRelTableFile())).size());
		assertEquals(4, Files.readAllLines(Paths.get(back.getEmsFile())).size());
		assertEquals(1, back.getFilteredResults().size());
	}
}
