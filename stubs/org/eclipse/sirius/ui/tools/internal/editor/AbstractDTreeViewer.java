// Stand-in for Sirius's AbstractDTreeViewer: a JFace tree viewer that can refresh one item.
package org.eclipse.sirius.ui.tools.internal.editor;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;

public class AbstractDTreeViewer extends TreeViewer {

	public AbstractDTreeViewer(Composite parent, int style) {
		super(parent, style);
	}

	/** Updates the labels and images of the item, in every column, from the element. */
	public void refreshItem(Item item, Object element) {
		doUpdateItem(item, element, true);
	}
}
