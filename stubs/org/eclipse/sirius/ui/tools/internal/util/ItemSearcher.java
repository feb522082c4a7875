// Stand-in for Sirius's ItemSearcher: finds the tree item that shows an element.
package org.eclipse.sirius.ui.tools.internal.util;

import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class ItemSearcher implements Runnable {

	private final Tree tree;

	private final Object element;

	private TreeItem result;

	public ItemSearcher(Tree tree, Object element) {
		this.tree = tree;
		this.element = element;
	}

	@Override
	public void run() {
		result = search(tree.getItems());
	}

	private TreeItem search(TreeItem[] items) {
		for (TreeItem item : items) {
			TreeItem found = item.getData() == element ? item : search(item.getItems());
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The item found by the last run, or null. */
	public Object getResult() {
		return result;
	}
}
