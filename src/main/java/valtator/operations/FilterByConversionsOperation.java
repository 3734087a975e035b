package valtator.operations;

import valtator.datatypes.EFMResults;
import valtator.datatypes.FilteredEFMResults;
import valtator.filters.FilteringOptionsEnum;
import valtator.views.handlers.StatusHandler;

import es.uvigo.ei.aibench.core.operation.annotation.Direction;
import es.uvigo.ei.aibench.core.operation.annotation.Operation;
import es.uvigo.ei.aibench.core.operation.annotation.Port;
import es.uvigo.ei.aibench.core.operation.annotation.Progress;
import es.uvigo.ei.aibench.workbench.Workbench;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import utilities.datastructures.map.indexedhashmap.IndexedHashMap;

/**
 * Operation that executes the Elementary Mode filtering by conversions.
 * 
 */

@Operation(enabled=false)
public class FilterByConversionsOperation 
{
	/* Set of results to filter */
	protected EFMResults results = null;
	/* Set of external metabolite filters */
	protected IndexedHashMap<String, FilteringOptionsEnum> filters = null;
	/* Input yield metabolite */
	protected String inYield = null;
	/* Output yield metabolite */
	protected String outYield = null;
	/* Determines which yield is used (product or BPCY) */
	protected Boolean isBPCY = null;
	/* Progress handler */
	public StatusHandler status = new StatusHandler();
	/* ArrayList with the external metabolite names */
	protected ArrayList<String> externals = null;
	/* Biomass ID */
	protected String biomassID;
	
	/**
	 * Sets the input results
	 * @param results
	 * 			the results
	 */
	@Port(name="results", direction=Direction.INPUT, order=1)
	public void setProject(EFMResults results)
	{
		this.results = results;
	}
	
	/**
	 * Sets the set of the filters
	 * @param filters
	 * 			the filters indexed by external metabolite
	 */
	@Port(name="filters", direction=Direction.INPUT, order=2)
	public void setFilters(IndexedHashMap<String, FilteringOptionsEnum> filters)
	{
		this.filters = filters;
	}
	
	/**
	 * Sets the input yield
	 * @param yield
	 * 			input yield external metabolite ID
	 */
	@Port(name="inYield", direction=Direction.INPUT, order=3)
	public void setInputYield(String yield)
	{
		inYield = yield;
	}
	
	/**
	 * Sets the output yield
	 * @param yield
	 * 			output yield external metabolite ID
	 */
	@Port(name="outYield", direction=Direction.INPUT, order=4)
	public void setOutputYield(String yield)
	{
		outYield = yield;
	}
	
	/**
	 * Determines which yield is used
	 * @param is
	 * 			is BPCY or not
	 */
	@Port(name="isbpcy", direction=Direction.INPUT, order=5)
	public void isBPCY(Boolean is)
	{		
		System.out.println(">>>>>>>>>>>>> EMS: IS BPCY? =" + is);
		
		isBPCY = is;
	}
	
	/**
	 * Sets the biomass ID
	 * @param biomass
	 * 			biomass external metabolite ID
	 */
	@Port(name="biomass", direction=Direction.INPUT, order=6)
	public void setBiomass(String biomass)
	{
		System.out.println(">>>>>>>>>>>>> EMS: BIOMASS ID =" + biomass);
		// Port order 6 is the last input, so setting the biomass ID starts the filtering. Results,
		// filters, both yield IDs and isBPCY must already be set when this port is called.
		biomassID = biomass;
		
		// Starts filtering by conversions
		execute();
	}	
	
	@Progress
	public StatusHandler getStatus()
	{
		return status;
	}
	
	/**
	 * Filtering by conversions
	 */
	private void execute ()
	{
		// Gets all external metabolites
		 ArrayList<Integer> externalIDs = results.getExternals(); 
         // This list is rebuilt on every run. Index i matches position i in results.getExternals()
         // and in each parsed value vector.
         externals = new ArrayList<String>();

         // Gets the file associated to the EMS
         String convFile = results.getConvsFile();

         // Filters for each external metabolite
         int[] filterArray = new int[filters.size()];

         // Fills the array with the information of the filtering options (and get the external metabolite names as well)
         for (int i = 0; i < externalIDs.size(); i++) {
             String metaID = results.getModel().getMetaboliteId(results.getExternals().get(i));
             externals.add(i, metaID);
             // Codes per external: PRESENT is 1, ABSENT is 0, and any other option is 2, which the
             // check below never rejects. Every external ID needs an entry in filters.
             filterArray[i] = (filters.get(metaID).equals(FilteringOptionsEnum.PRESENT)) ? 1 : (filters.get(metaID).equals(FilteringOptionsEnum.ABSENT)) ? 0 : 2;
         }

         FileReader fr = null;
         BufferedReader br = null;
         
         // Opens the file and reads from the beginning
         try 
         {
             fr = new FileReader(convFile);
             br = new BufferedReader(fr);

         } 
         catch (FileNotFoundException e) 
         {
        	Workbench.getInstance().error(e);
            e.printStackTrace();
            // Nothing can be filtered without the file
            return;
         }
         
         // EFM information (external metabolites, input:output ratio and BPCY)
         IndexedHashMap<Integer, String[]> info = new IndexedHashMap<Integer, String[]>();    	
         IndexedHashMap<Integer, Double> yields = new IndexedHashMap<Integer, Double>();

         int records = 0;
         try 
         {
        	 // Reads the whole file
             while (br.ready()) 
             {
            	 // Splits the line in two parts: vector of external metabolites and filtering index 
                 String line = br.readLine();
                 // Each line reads "[v1,v2,...];id", with one signed coefficient per external
                 // metabolite in the order of externals. For example, "[-1,0,2];7" gives values
                 // {-1, 0, 2} and conversion 7.
                 String[] tokens = line.split(";");

                 // Construction of the array of external metabolites corresponding to the filtering index
                 String valuesStr = tokens[0].replaceAll("\\[", "");
                 valuesStr = valuesStr.replaceAll("\\]", "");
                 String[] valuesAux = valuesStr.split(",");
                 int conversionID = Integer.parseInt(tokens[1]);

                 long[] values = new long[valuesAux.length];
                 
                 // Parses the values
                 for (int i = 0; i < valuesAux.length; i++) 
                     values[i] = Long.parseLong(valuesAux[i]);
                 
                 // Obtains the input and output yields (to compute the yield ratio) and the biomass in order to calculate the bpcy
                 long in = values[externals.indexOf(inYield)];
                 // inYield and outYield must be names in externals. Otherwise indexOf gives -1 and
                 // the array read throws.
                 long out = values[externals.indexOf(outYield)];
                 long biomass = 0;
                 // The biomass index is read only for BPCY, so biomassID may be absent otherwise.
                 // isBPCY must not be null, since it is unboxed here.
                 if(isBPCY)
                	 biomass = values[externals.indexOf(biomassID)];

                 // Checks if a given conversion passes the filter
                 boolean pass = true;
                 for (int j = 0; j < values.length; j++) 
                 {
                     // && binds tighter than ||, so a conversion fails when a required metabolite
                     // is zero or a forbidden one is nonzero.
                     if (values[j] == 0L && filterArray[j]  == 1 || values[j] != 0 && filterArray[j] == 0) 
                     {
                         pass = false;
                         break;
                     }
                 }
                 
                 // If passes the filter, it is included in the result set
                 if (pass) 
                 {
                	 // Gets the equation
                     String eqn = buildEquation(values, "==>");
                     // The yield is zero if there is no input
                     double yield = 0.0;
                     
                     // A zero input leaves the yield at 0.0 instead of dividing by zero. Yield is
                     // |out|/|in|, so in = -2 and out = 3 give 1.5.
                     if (in != 0) 
                     {    
                    	 in = Math.abs(in);
                    	 out = Math.abs(out);
                    
                         yield = (double) out / in;
                     }

                     if (isBPCY) 
                     {
                    	 double biomass_ = Math.abs(biomass);
                         double biomassYield = 0.0;
                         
                         // in already holds its absolute value here, since it was replaced above
                         // whenever it is nonzero.
                         if (in != 0) 
                         {
                        	 double in_ = Math.abs(in);
                             biomassYield = biomass_ / in_;
                         }

                         // BPCY is the product yield times the biomass yield. With in = -2, out =
                         // 3 and biomass = 1 it is 1.5 * 0.5 = 0.75.
                         double bpcy = yield * biomassYield;
                         // Entries are keyed by conversion ID, so a repeated ID replaces the
                         // earlier entry in both yields and info.
                         yields.put(conversionID, bpcy);
                         
                         // Puts all the information in the result structure
                         info.put(conversionID, new String[]{eqn, String.valueOf(bpcy), String.valueOf(yield), String.valueOf(biomassYield)});
                     } 
                     else 
                     {
                    	 yields.put(conversionID, yield);
                    	 // Puts all the information in the result structure
                    	 info.put(conversionID, new String[]{eqn, "0.0", String.valueOf(yield), "0.0"});
                     }
                 }
                 
                 // Updating progress bar
                 records++;
                 // Progress is reported every ten lines, and rejected conversions are counted too.
                 if (records % 10 == 0) 
                	 status.setStatus(records + " records done");
             }

             // Debugging
             System.out.println("FILTER: " + Arrays.toString(filterArray));
             for (Integer i : info.keySet())
                 System.out.println("[" + i + "]: " + "\t" +
                         (info.get(i))[0] + "\t" +
                         (info.get(i))[1] + "\t" +
                         (info.get(i))[2] + "\t" +
                         (info.get(i))[3]
                 );
             
             // Sets the result
             FilteredEFMResults result = new FilteredEFMResults(results.getOwnerProject(), results, info, yields, externals, filters );
             // The filtered set is attached to the source results rather than returned.
             results.addFilteredResult(result);

         } 
         // In case something goes wrong
         catch (IOException e) 
         {
        	Workbench.getInstance().error(e);
            e.printStackTrace();
         }
         // The file is closed however the reading ends
         finally
         {
        	 try
        	 {
        		 br.close();
        	 }
        	 catch (IOException e)
        	 {
        		 e.printStackTrace();
        	 }
         }
	}

    /**           	 
     * Builds the string containing the readable format of a conversion
     * @param values
     * 			the array of values (external metabolites)
     * @param token
     * 			character or character sequence that separates both sides of equation
     * @return 
     * 			readable equation
     */
    private String buildEquation(long[] values, String token) 
    {
        // Negative coefficients are consumed and go on the left; positive ones are produced and go
        // on the right. A magnitude of 1 is left out, so values {-1, 0, 2} with externals {A, B,
        // C} give "A ==> 2 C".
        ArrayList<String> lhs = new ArrayList<String>();
        ArrayList<String> rhs = new ArrayList<String>();
        
        // Gets the external metabolite values for the set of metabolites
        for (int i = 0; i < values.length; i++) 
        {
            if (values[i] != 0L)
                if (values[i] < 0)
                        if (values[i] == -1)
                        	lhs.add(externals.get(i));
                        else
                        	lhs.add(-values[i] + " " + externals.get(i));

                else
                    if (values[i] == 1)
                    	rhs.add(externals.get(i));
                    else
                    	rhs.add(values[i] + " " + externals.get(i));

        }
            
        String eqn = "";

        for (int i = 0; i < lhs.size(); i++) 
        {
            if (i < lhs.size() - 1)
            	eqn = eqn + lhs.get(i) + " + ";
            else
            	eqn = eqn + lhs.get(i);
        }

        // All-zero values give "(void) ==> (void)". An empty left side alone gives a leading
        // space, as in " ==> C".
        if (lhs.size() == 0 && rhs.size() == 0)
        	eqn = eqn + "(void) " + token + " (void)";
        else
        	eqn = eqn +  " " + token + " ";

        for (int i = 0; i < rhs.size(); i++) 
        {
            if (i < rhs.size() - 1)
            	eqn = eqn + rhs.get(i) + " + ";
            else
            	eqn = eqn + rhs.get(i);
        }
        
        return eqn;
    }
}
