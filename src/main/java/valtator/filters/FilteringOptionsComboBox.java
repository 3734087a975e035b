package valtator.filters;

import javax.swing.JComboBox;

/**
 * ComboBox with the Filtering Options to apply to each column of the EFM List results
 */
public class FilteringOptionsComboBox extends JComboBox{
    /**
     * Class Serialization ID
     */
    private static final long serialVersionUID = 1L;
}
