/*
 * Dialog that lists the elementary modes linked to one conversion as a table of non-drain
 * reactions against modes, and adds a mode as a flux distribution to the project when its column
 * header is clicked. The constructor's order matters: readFiles picks the mode lines,
 * populateTable turns them into tableModel, initGUI wraps that model in a search panel, and only
 * then can fillLabel and buildHeaderRenderers use the built components. The ems and tableModel
 * fields carry data between these steps and into the header listener.
 */
package valtator.views.newcomponents;

import valtator.datatypes.EFMFluxDistribution;
import valtator.datatypes.FilteredEFMResults;

import es.uvigo.ei.aibench.workbench.Workbench;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultRowSorter;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import metabolic.model.components.Reaction;
import metabolic.model.components.enums.ReactionType;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.simulation.components.FluxValueMap;

import optflux.core.datatypes.project.InvalidElementListException;
import optflux.core.datatypes.project.Project;
import optflux.core.gui.genericpanel.tablesearcher.TableSearchPanel;
import optflux.core.operations.GenericOperation;

public class EFMDialog extends JDialog{
	private static final long serialVersionUID = 1L;
	/**
	 * Conversion number, matched against the first field of the relation file and used to index
	 * the results' info list.
	 */
	private int id;
	private TableSearchPanel tableSearch;
	private JPanel labelsPanel;
	private JLabel emsLabel;
	private FilteredEFMResults results;
	/**
	 * Raw lines of the selected modes, in modes-file order; readFiles fills it, and populateTable
	 * and fillLabel read it.
	 */
	private ArrayList<String> ems = null;
	/**
	 * Built by populateTable and read both by the search panel and by the header listener when it
	 * makes a distribution.
	 */
	private TableModel tableModel;

	public EFMDialog(){
		super();
		initGUI();
	}

	public EFMDialog(Frame owner, int id, FilteredEFMResults results){
		super(owner);
		this.id = id;
		this.results = results;
		readFiles();
		populateTable();
		initGUI();
		fillLabel();
		buildHeaderRenderers();
	}
	
	protected void fillLabel() {
		int numEMs = ems.size();
		// The first element of the conversion's info entry names it in the label.
		emsLabel.setText("Retrieved " + numEMs + " elementary modes for the selected conversion: " + results.getInfo().get(id)[0]);
	}

	protected void buildHeaderRenderers(){
		MyTableHeaderRenderer renderer = new MyTableHeaderRenderer();
		JTableHeader header = tableSearch.getMainTable().getTableHeader();
		header.addMouseListener(new HeaderListener(header, renderer));
		// Columns from the third on are the mode columns: they get the button renderer and are
		// made unsortable, so a click on them creates a distribution instead of sorting.
		for (int i = 2; i < tableSearch.getMainTable().getColumnCount(); i++) {
			TableColumn col = tableSearch.getMainTable().getColumnModel().getColumn(i);
			col.setHeaderRenderer(renderer);
			((DefaultRowSorter)tableSearch.getMainTable().getRowSorter()).setSortable(i, false);
		}		
	}

	/**
	 * Builds one row per non-drain reaction with its id, its equation and its value in each
	 * selected mode, and one column per mode headed "EM <id>".
	 */
	protected void populateTable() {
		//Get model from results
		ISteadyStateModel model = this.results.getOriginalResult().getModel();
		
		//Get selected EMs 
		int[] emIDs = new int[ems.size()];
		
		//Filter drains, build reactions IDs table column
		//========================================================================================
		
		//Build reaction objects table. Only non-drain reactions are used.
		ArrayList<Reaction> reactions = new ArrayList<Reaction>();
		// Drain reactions are skipped, so row i is the i-th non-drain reaction in model order, whose
		// model index is kept in columnsInModel.
		ArrayList<Integer> columnsInModel = new ArrayList<Integer>();
		for(int i = 0; i < model.getReactions().size(); i++){
			Reaction r = model.getReaction(i);
			if(!r.getType().equals(ReactionType.DRAIN)){
				reactions.add(r);
				columnsInModel.add(i);
			}
		}
		//Get the number of reactions (without drains)
		int numInternalReactions = reactions.size();

		//Prepare metadata for EMs and stoichiometries for the selected metabolite!
		boolean[] reversibilities = new boolean[ems.size()];
		// Rows follow the non-drain reactions in model order and columns follow ems, so each mode
		// line's value list must be in that same order; a longer list overruns the array and a
		// shorter one leaves null cells.
		Object[][] stoich = new Object[numInternalReactions][ems.size()];
		String[] equations = new String[numInternalReactions]; 

		//Read EMs data (read lines are tokenized and stored in the previous structures!)
		for(int i = 0; i < ems.size(); i++){
			String em = ems.get(i);			
			// A mode line reads "id;reversible;[v1,v2,...]"; for "12;true;[0.0,1.5]" the id is 12,
			// reversible is true and the values stay as the strings "0.0" and "1.5".
			String[] tks = em.split(";");
			
			emIDs[i] = Integer.parseInt(tks[0]);
			reversibilities[i] = Boolean.parseBoolean(tks[1]);

			String aux = tks[2].replaceAll("\\[", "");
			aux = aux.replaceAll("\\]", "");
			
			String[] vals = aux.split(",");
			for(int j = 0; j < vals.length; j++){
				stoich[j][i] = vals[j];
			}			
		}
		//========================================================================================

		//Build column headers
		//========================================================================================
		//Get columns strings
		String[] columns = new String[ems.size() + 2];
		columns[0] = "Reaction";
		columns[1] = "Reaction Equation";

		//From the third column on, add selected EMs column headers
		for(int i = 2; i < ems.size() + 2; i++){
			columns[i] = "EM " + emIDs[i-2];
		}
		//========================================================================================
		
		//Build reaction equations for non-drains
		//========================================================================================
		for(int i = 0; i < numInternalReactions; i++){
			// The model index, not the row number, picks the stoichiometric column, since drains
			// were skipped when the rows were built.
			equations[i] = buildEquation(columnsInModel.get(i));
		}
		//========================================================================================
		
		//Build values table using data previously obtained
		//========================================================================================
		Object[][] values = new Object[numInternalReactions][columns.length];
		for(int i = 0; i < numInternalReactions; i++){
			values[i][0] = reactions.get(i).getId();
			values[i][1] = equations[i];
			for(int j = 2; j < columns.length; j++){
				values[i][j] = stoich[i][j-2];
			}
		}
		//========================================================================================	   
		    
		//Build JTable model out of values and columns previously created!
		//========================================================================================
		this.tableModel = new DefaultTableModel(values, columns);
		//========================================================================================
	}
	
	/**
	 * Puts negative coefficients on the left and positive ones on the right, writing the amount
	 * only when it is not 1; a column with A at -1, B at -2 and C at 1, not reversible, gives "A +
	 * 2.0 B ==> C".
	 */
	private String buildEquation(int col){
		ISteadyStateModel model = this.results.getOriginalResult().getModel();
		ArrayList<String> lhs = new ArrayList<String>();
		ArrayList<String> rhs = new ArrayList<String>();
		 
		double[] values = model.getStoichiometricMatrix().getColumn(col);
		
		for(int i = 0; i < values.length; i++){
			if(values[i] != 0){
				if(values[i] < 0){	
					if(values[i] == -1)
						lhs.add(model.getMetabolite(i).getId());
					else
						lhs.add(-values[i] + " " + model.getMetabolite(i).getId());
				}
				else {
					if(values[i] == 1)
						rhs.add(model.getMetabolite(i).getId());
					else
						rhs.add(values[i] + " " + model.getMetabolite(i).getId());
				}
			}
		}
		
		String token = "==>";
		if(model.getReaction(col).isReversible()){
			token = "<==>";
		}
		
		//Build the equation
		String eqn = "";
		// Terms are joined with " + ", with no trailing plus after the last one.
		for(int i = 0; i < lhs.size();i++){
			if(i < lhs.size() - 1){
				eqn += lhs.get(i) + " + ";
			} else{
				eqn += lhs.get(i);
			}
		}
		
		eqn += " " + token + " ";
		
		for(int i = 0; i < rhs.size();i++){
			if(i < rhs.size() - 1){
				eqn += rhs.get(i) + " + ";
			} else{
				eqn += rhs.get(i);
			}
		}
		
		return eqn;
	}
	private void initGUI() {
		try {
			GridBagLayout thisLayout = new GridBagLayout();
			// The label row takes 0.2 of spare height and the table row 0.8.
			thisLayout.rowWeights = new double[] {0.2, 0.8};
			thisLayout.rowHeights = new int[] {7, 7};
			thisLayout.columnWeights = new double[] {0.1, 0.1};
			getContentPane().setLayout(thisLayout);
			{
				labelsPanel = new JPanel();
				GridBagLayout labelsPanelLayout = new GridBagLayout();
				getContentPane().add(labelsPanel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				labelsPanelLayout.rowWeights = new double[] {0.1, 0.1};
				labelsPanelLayout.rowHeights = new int[] {7, 7};
				labelsPanelLayout.columnWeights = new double[] {0.1};
				labelsPanelLayout.columnWidths = new int[] {7};
				labelsPanel.setLayout(labelsPanelLayout);
				{
					emsLabel = new JLabel();
					labelsPanel.add(emsLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				}
			}
			{
				// tableModel must already be built here, which is why populateTable runs before
				// initGUI.
				tableSearch = new TableSearchPanel(tableModel);
				getContentPane().add(tableSearch, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				tableSearch.setBorder(BorderFactory.createTitledBorder(null, "Results: ", TitledBorder.LEADING, TitledBorder.BELOW_TOP));
				tableSearch.getMainTable().setRowHeight(30);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public FilteredEFMResults getResults() {
		return results;
	}

	public void setResults(FilteredEFMResults results) {
		this.results = results;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	protected void readFiles(){
		String relTable = results.getOriginalResult().getRelTableFile();
		String emsFile = results.getOriginalResult().getEmsFile();
		
		FileReader tableFR = null;
		BufferedReader tableBR = null;

		// Stays empty when the relation file can't be read, so no mode is selected
		ArrayList<Integer> emIDS = new ArrayList<Integer>(); 
		
		try {
			tableFR = new FileReader(relTable);
			tableBR = new BufferedReader(tableFR);
			
			while(tableBR.ready()){
				// A field that is not an integer throws NumberFormatException, which the catches
				// below don't handle, so it leaves the constructor.
				String[] tokens = tableBR.readLine().split(",");
				if(Integer.parseInt(tokens[0]) == this.id){
					emIDS.add(Integer.parseInt(tokens[1]));
				}
	    	}
		} catch (FileNotFoundException e) {
			// A read failure is reported on the workbench and printed, and the method goes on with
			// what was collected so far.
			Workbench.getInstance().error(e);
			e.printStackTrace();
		} catch (IOException e) {
			Workbench.getInstance().error(e);
			e.printStackTrace();
		} finally {
			// Closing the buffered reader closes the file reader too, however the reading ends
			try {
				if (tableBR != null)
					tableBR.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		FileReader emsFR = null;
		BufferedReader emsBR = null;
		// Stays empty when the modes file can't be read, so the table has no mode columns
		ems = new ArrayList<String>();
		
		try {
			emsFR = new FileReader(emsFile);
			emsBR = new BufferedReader(emsFR);
			
			//Read EMs file lines and loads the ones for which the metabolite production can be done.
			int lineN = 0;
			int i = 0;
			while(emsBR.ready()){
				//Line should be ignored. Not associated to this metabolite!
				if(!emIDS.contains(lineN)){
					emsBR.readLine();
					lineN++;
				} else{
					String line = emsBR.readLine();
					// i always equals the list's size here, so this adds the line at the end.
					ems.add(i, line);
					i++;
					lineN++;
				}
	    	}
		} catch (FileNotFoundException e) {
			Workbench.getInstance().error(e);
			e.printStackTrace();
		} catch (IOException e) {
			Workbench.getInstance().error(e);
			e.printStackTrace();
		} finally {
			try {
				if (emsBR != null)
					emsBR.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
	}
	
	
	
	
	/**
	 * A single button instance draws every mode header; pushedColumn says which view column to
	 * draw pressed, and -1 means none.
	 */
	public class MyTableHeaderRenderer extends JButton implements TableCellRenderer {
		
		private static final long serialVersionUID = 1L;
		
		int pushedColumn;
	    public MyTableHeaderRenderer() {
	      pushedColumn = -1;
	      setMargin(new Insets(0, 0, 0, 0));
	    }
	    
	    @Override
	    public Component getTableCellRendererComponent(JTable table, Object value,
	        boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
	      setText((value == null) ? "" : value.toString());
	      boolean isPressed = (vColIndex == pushedColumn);
	      getModel().setPressed(isPressed);
	      getModel().setArmed(isPressed);
	      setToolTipText("Creates a flux distribution.");
	      // The icon is loaded from the classpath resource icons/graph.png on every render.
	      this.setIcon(new ImageIcon(getClass().getClassLoader().getResource("icons/graph.png")));
	      return this;
	    }

	    public void setPressedColumn(int col) {
	      pushedColumn = col;
	    }
	}
	
	/**
	 * Press marks the header under the pointer as pushed; release clears that mark and, for a mode
	 * column, adds that mode as a flux distribution to the owner project.
	 */
	public class HeaderListener extends MouseAdapter {
		
	    JTableHeader header;
	    MyTableHeaderRenderer renderer;

	    HeaderListener(JTableHeader header, MyTableHeaderRenderer renderer) {
	      this.header = header;
	      this.renderer = renderer;
	    }

	    @Override
	    public void mousePressed(MouseEvent e) {
	      // This is a view index, the same kind the renderer compares against.
	      int col = header.columnAtPoint(e.getPoint());
	      renderer.setPressedColumn(col);
	      header.repaint();
	    }

	    @Override
	    public void mouseReleased(MouseEvent e) {
	      // The column is taken at the release point, so releasing over another header acts on
	      // that one. Its model index is used, since the headers can be dragged into another order.
	      int col = header.getTable().convertColumnIndexToModel(header.columnAtPoint(e.getPoint()));
	      // Set col to -1 if you don't want to render it as if pressed    
	      renderer.setPressedColumn(-1);
	      // Repainting here clears the pressed look before the distribution is built.
	      header.repaint();
	      
	      // Only the EM columns create flux distributions
	      if(col < 2)
	    	  return;
	      
	      //Create FluxDistribution with the column as an analysis result!
	      FluxValueMap map = new FluxValueMap();

	      // Each row gives one entry mapping reaction id to the column's value parsed as a double;
	      // drain reactions have no row, so they are absent from the map.
	      for(int i = 0; i < EFMDialog.this.tableModel.getRowCount(); i++){
	    	  String rId = (String)EFMDialog.this.tableModel.getValueAt(i, 0);
	    	  Double val = Double.parseDouble((String)EFMDialog.this.tableModel.getValueAt(i, col));
	    	  
	    	  map.setValue(rId, val);
	      }
	      
		  Project project = EFMDialog.this.results.getOriginalResult().getOwnerProject();
		  // The new number is one past the count of existing EFM distributions: with two already
		  // present, the id is "EFM Distribution3", with no space before the number.
		  int index = GenericOperation.getNumAnalysisResult(project, EFMFluxDistribution.class) + 1;
		  String id = "EFM Distribution" + index;
	      EFMFluxDistribution fluxDist = new EFMFluxDistribution(id, map, project);
	      
	      try {
			// The distribution goes into the "Flux Distributions" list; a failure is reported on
			// the workbench and printed.
			GenericOperation.addAnalysisResult(project, EFMFluxDistribution.class, 
					 fluxDist, "Flux Distributions");
	      } catch (InvalidElementListException e1) {
			Workbench.getInstance().error(e1);
			e1.printStackTrace();
	      }
	    }
	}
}
