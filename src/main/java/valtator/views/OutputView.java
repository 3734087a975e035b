/*
 * Swing panel that shows an EFM output's text in a read-only text area inside a scroll pane, with
 * a preferred size of 1000 by 588.
 */
package valtator.views;

import valtator.datatypes.EFMOutput;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class OutputView extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTextArea textArea;
	private JScrollPane scrollPane;
	protected EFMOutput output;

	public OutputView() {
		this.initGUI();
	}
	
	public OutputView(EFMOutput out){
		// The output is assigned before initGUI runs, because initGUI reads its text into the text
		// area.
		output = out;
		this.initGUI();
	}
	
	private void initGUI() {
		try {
			BorderLayout thisLayout = new BorderLayout();
			this.setLayout(thisLayout);

			this.setPreferredSize(new Dimension(1000, 588));
			{
				scrollPane = new JScrollPane();
				this.add(scrollPane, BorderLayout.CENTER);
				{

					textArea = new JTextArea();
					scrollPane.setViewportView(textArea);
					textArea.setEditable(false);
					textArea.setText(output.getOutput());

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
