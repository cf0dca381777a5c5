package HMP.IngestionManager;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the My Library albums table: text to the left, numbers such as the track count to
 * the right.
 */
@SuppressWarnings("serial")
public class AlbumsTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // One renderer component draws every cell, so the alignment is set on each call; otherwise
        // a number's right alignment would carry over to text cells.
        setHorizontalAlignment(value instanceof Number ? SwingConstants.RIGHT : SwingConstants.LEFT);
        return this;
    }
}
