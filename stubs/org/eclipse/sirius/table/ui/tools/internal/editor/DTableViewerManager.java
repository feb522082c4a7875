// Stand-in for Sirius's table viewer manager: it holds the tree viewer of a table editor.
package org.eclipse.sirius.table.ui.tools.internal.editor;

import org.eclipse.sirius.ui.tools.internal.editor.AbstractDTreeViewer;

public class DTableViewerManager {

	private final AbstractDTreeViewer treeViewer;

	public DTableViewerManager(AbstractDTreeViewer treeViewer) {
		this.treeViewer = treeViewer;
	}

	public AbstractDTreeViewer getTreeViewer() {
		return treeViewer;
	}
}
