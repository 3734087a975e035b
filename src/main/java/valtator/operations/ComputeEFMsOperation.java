package valtator.operations;

import valtator.datatypes.EFMOutput;
import valtator.datatypes.EFMResults;
import valtator.enums.EAdjacencyMethod;
import valtator.enums.EArithmetic;
import valtator.enums.ECompressionMethod;
import valtator.enums.ESortingStrategy;
import valtator.views.handlers.LoggingHandler;
import valtator.views.handlers.StatusHandler;

import ch.javasoft.metabolic.FluxDistribution;
import ch.javasoft.metabolic.compress.CompressionMethod;
import ch.javasoft.metabolic.efm.config.Arithmetic;
import ch.javasoft.metabolic.efm.config.Config;
import ch.javasoft.metabolic.impl.DefaultMetabolicNetwork;

import es.uvigo.ei.aibench.core.operation.annotation.Direction;
import es.uvigo.ei.aibench.core.operation.annotation.Operation;
import es.uvigo.ei.aibench.core.operation.annotation.Port;
import es.uvigo.ei.aibench.core.operation.annotation.Progress;

import java.io.File;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Logger;

import metabolic.model.components.enums.ReactionType;
import metabolic.model.steadystatemodel.ISteadyStateModel;

import optflux.core.datatypes.model.SteadyStateModelBox;
import optflux.core.datatypes.project.Project;
import optflux.core.operations.GenericOperation;

/**
 * Operation that computes the Elementary Flux Modes of the project's steady-state model and groups
 * them by their net conversion of external metabolites.
 */
@Operation(enabled=false)
public class ComputeEFMsOperation
{
	/* Name of the results, followed by their number in the project */
	public static final String NAME_PREFIX = "EFM Results";
	/* Logger of the EFM library */
	public static final String EFM_LOGGER = "ch.javasoft";
	/* Model box of the project */
	protected SteadyStateModelBox modelBox = null;
	/* Compression method */
	protected ECompressionMethod compression = null;
	/* Arithmetic */
	protected EArithmetic arithmetic = null;
	/* Adjacency method */
	protected EAdjacencyMethod adjacency = null;
	/* Progress handler */
	public StatusHandler status = new StatusHandler();
	/* Options used and log of the computation */
	protected EFMOutput output = null;

	/**
	 * Sets the model box of the project
	 */
	@Port(name="model", direction=Direction.INPUT, order=1)
	public void setModelBox(SteadyStateModelBox modelBox)
	{
		this.modelBox = modelBox;
	}

	@Port(name="compression", direction=Direction.INPUT, order=2)
	public void setCompression(ECompressionMethod compression)
	{
		this.compression = compression;
	}

	@Port(name="arithmetic", direction=Direction.INPUT, order=3)
	public void setArithmetic(EArithmetic arithmetic)
	{
		this.arithmetic = arithmetic;
	}

	@Port(name="adjacency", direction=Direction.INPUT, order=4)
	public void setAdjacency(EAdjacencyMethod adjacency)
	{
		this.adjacency = adjacency;
	}

	/**
	 * Port order 5 is the last input, so setting the sorting strategy starts the computation
	 */
	@Port(name="sorting", direction=Direction.INPUT, order=5)
	public void setSorting(ESortingStrategy sorting) throws Exception
	{
		// The model, compression and adjacency ports must already be set, since the computation
		// reads them here
		execute(sorting);
	}

	/**
	 * The options used and the log, shown in OutputView
	 */
	@Port(name="output", direction=Direction.OUTPUT, order=6)
	public EFMOutput getOutput()
	{
		return output;
	}

	@Progress
	public StatusHandler getStatus()
	{
		return status;
	}

	/**
	 * Computes the modes, writes the modes, conversions and relation files and adds the results to
	 * the project
	 */
	private void execute(ESortingStrategy sorting) throws Exception
	{
		ISteadyStateModel model = modelBox.getModel();

		// The network: non-drain reactions in model order are its columns, internal metabolites its rows
		ArrayList<Integer> columns = new ArrayList<Integer>();
		// Drains are left out of the network, so the modes' rates cover only the other reactions;
		// columns maps each network column back to its model index
		for (int j = 0; j < model.getReactions().size(); j++)
			if (!model.getReaction(j).getType().equals(ReactionType.DRAIN))
				columns.add(j);
		// External metabolites are the boundary conditions, kept as model indices
		ArrayList<Integer> internals = new ArrayList<Integer>();
		ArrayList<Integer> externals = new ArrayList<Integer>();
		// External rows are left out of the network, so only internals must balance and externals
		// may be net made or used
		for (int i = 0; i < model.getMetabolites().size(); i++)
			(model.getMetabolite(i).isBoundaryCondition() ? externals : internals).add(i);

		double[][] stoich = new double[internals.size()][columns.size()];
		BigDecimal[][] extStoich = new BigDecimal[externals.size()][columns.size()];
		boolean[] reversible = new boolean[columns.size()];
		for (int j = 0; j < columns.size(); j++)
		{
			double[] column = model.getStoichiometricMatrix().getColumn(columns.get(j));
			for (int i = 0; i < internals.size(); i++)
				stoich[i][j] = column[internals.get(i)];
			for (int i = 0; i < externals.size(); i++)
				extStoich[i][j] = new BigDecimal(String.valueOf(column[externals.get(i)]));
			reversible[j] = model.getReaction(columns.get(j)).isReversible();
		}

		// The EFM library logs into the buffer and drives the progress while it runs
		StringBuffer log = new StringBuffer();
		LoggingHandler handler = new LoggingHandler(log, status);
		Logger logger = Logger.getLogger(EFM_LOGGER);
		logger.addHandler(handler);
		List<? extends FluxDistribution> efms;
		try
		{
			Config.initForJUnitTest(camelCase(adjacency.name()), camelCase(sorting.name()),
					(CompressionMethod[]) CompressionMethod.class.getField(compression.name()).get(null),
					false, Arithmetic.BigInteger);
			efms = TestEFM.calculateAndReturnEfms(new DefaultMetabolicNetwork(stoich, reversible));
		}
		finally
		{
			// Removed even when the computation throws, so the logger is not left holding this
			// run's handler
			logger.removeHandler(handler);
		}

		// EFMResultsSerializer moves the files into the project when it is saved
		File folder = Files.createTempDirectory("efms").toFile();
		File emsFile = new File(folder, "modes.txt");
		File convsFile = new File(folder, "conversions.txt");
		File relFile = new File(folder, "relation.txt");
		PrintWriter ems = new PrintWriter(emsFile);
		PrintWriter convs = new PrintWriter(convsFile);
		PrintWriter rel = new PrintWriter(relFile);
		// Conversions numbered from 0 in order of first appearance
		LinkedHashMap<String, Integer> conversions = new LinkedHashMap<String, Integer>();
		for (int k = 0; k < efms.size(); k++)
		{
			double[] rates = efms.get(k).getDoubleRates();
			// A mode is reversible when every reaction it uses is reversible
			boolean rev = true;
			for (int j = 0; j < rates.length; j++)
				if (rates[j] != 0 && !reversible[j])
					rev = false;

			// Net conversion of the external metabolites, exact: their stoichiometry times the mode
			BigDecimal[] mode = new BigDecimal[rates.length];
			for (int j = 0; j < rates.length; j++)
				mode[j] = new BigDecimal(rates[j]);
			BigDecimal[] conv = new BigDecimal[externals.size()];
			BigInteger multiple = BigInteger.ONE;
			for (int i = 0; i < conv.length; i++)
			{
				conv[i] = BigDecimal.ZERO;
				for (int j = 0; j < rates.length; j++)
					conv[i] = conv[i].add(extStoich[i][j].multiply(mode[j]));
				// The smallest whole multiple of the mode that makes this entry whole
				BigDecimal entry = conv[i].stripTrailingZeros();
				BigInteger den = BigInteger.TEN.pow(Math.max(0, entry.scale()));
				den = den.divide(den.gcd(entry.unscaledValue()));
				// multiple is the lcm of all the entries' denominators
				multiple = multiple.multiply(den).divide(multiple.gcd(den));
			}
			// The mode and its conversion are written at that multiple, so both are whole
			ems.println(k + ";" + rev + ";" + toText(mode, multiple));
			String convText = toText(conv, multiple);
			// Modes with the same conversion text share one number; numbers run 0, 1, 2 in order
			// of first appearance
			if (!conversions.containsKey(convText))
			{
				conversions.put(convText, conversions.size());
				convs.println(convText + ";" + conversions.get(convText));
			}
			// Each mode gets one "conversion,mode" line in the relation file
			rel.println(conversions.get(convText) + "," + k);
		}
		ems.close();
		convs.close();
		rel.close();

		output = new EFMOutput("Compression method: " + compression + "\nArithmetic: " + arithmetic
				+ "\nAdjacency method: " + adjacency + "\nSorting strategy: " + sorting + "\n\n" + log);

		// Named as EFMDialog names flux distributions
		Project project = modelBox.getOwnerProject();
		// The count of existing results plus one, so a project's first results are "EFM Results1"
		String name = NAME_PREFIX + (GenericOperation.getNumAnalysisResult(project, EFMResults.class) + 1);
		EFMResults results = new EFMResults(name, emsFile.getPath(), convsFile.getPath(), relFile.getPath(),
				project, externals, efms.size(), conversions.size(), output);
		GenericOperation.addAnalysisResult(project, EFMResults.class, results, "Elementary Modes");
	}

	/**
	 * The values times the multiple, whole numbers without spaces, as in "[-1,0,2]"
	 */
	private static String toText(BigDecimal[] values, BigInteger multiple)
	{
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < values.length; i++)
			sb.append(i > 0 ? "," : "").append(values[i].multiply(new BigDecimal(multiple)).toBigIntegerExact());
		return sb.append("]").toString();
	}

	/**
	 * The EFM library's name of an option: MOST_ZEROS_OR_ABS_LEX_MIN gives MostZerosOrAbsLexMin
	 */
	private static String camelCase(String name)
	{
		StringBuilder sb = new StringBuilder();
		// A leading or doubled underscore gives an empty word, and charAt(0) throws on it
		for (String word : name.split("_"))
			sb.append(word.charAt(0)).append(word.substring(1).toLowerCase());
		return sb.toString();
	}
}
