/*
 * Refreshes the tree items of open table editors whose shown elements changed lock status. It is a
 * Runnable built from a set of editors and a map from each DTable to its changed elements. run
 * looks up each editor's table in the map and passes the matching elements to refreshUIParts.
 * refreshUIParts maps each cell to its line, searches the tree for that element's item and has the
 * viewer refresh it.
 */
package fr.brarivan.dsl.viewpoint.collab.ui.table.internal.lock;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.eclipse.emf.cdo.util.CDOUtil;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.spi.cdo.FSMUtil;
import org.eclipse.sirius.table.metamodel.table.DCell;
import org.eclipse.sirius.table.metamodel.table.DTable;
import org.eclipse.sirius.table.metamodel.table.DTableElement;
import org.eclipse.sirius.table.ui.tools.internal.editor.AbstractDTableEditor;
import org.eclipse.sirius.ui.tools.internal.editor.AbstractDTreeViewer;
import org.eclipse.sirius.ui.tools.internal.util.ItemSearcher;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Tree;

public class DTableElementUILockRefresher implements Runnable {

	private Set<AbstractDTableEditor> abstractDTableEditors;
	private Map<DTable, Set<DTableElement>> dTableElementsSplitedByDTable;

	public DTableElementUILockRefresher(Set<AbstractDTableEditor> abstractDTableEditors, Map<DTable, Set<DTableElement>> dTableElementsSplitedByDTable) {
		this.abstractDTableEditors = abstractDTableEditors;
		this.dTableElementsSplitedByDTable = dTableElementsSplitedByDTable;
	}

	public void run() {
		for (AbstractDTableEditor abstractDTableEditor : abstractDTableEditors) {
			// An editor whose editing domain or command stack is null is treated as disposed and
			// skipped.
			boolean editingDomainIsNotDisposed = Optional.ofNullable(abstractDTableEditor.getEditingDomain()).map(EditingDomain::getCommandStack).isPresent();
			if (editingDomainIsNotDisposed) {
				DTable dTableModel = abstractDTableEditor.getTableModel();
				if(dTableModel != null){
					// An editor whose table is absent from the map, or maps to an empty set, is
					// left untouched.
					Set<DTableElement> currentDTableElementsToChangeUILockStatus = dTableElementsSplitedByDTable.get(dTableModel);
					if (currentDTableElementsToChangeUILockStatus != null && !currentDTableElementsToChangeUILockStatus.isEmpty()) {
						refreshUIParts(currentDTableElementsToChangeUILockStatus, abstractDTableEditor);
					}
				}
			}
		}
	}

	private void refreshUIParts(Set<DTableElement> currentDTableElementsToChangeUILockStatus, AbstractDTableEditor tableEditor) {
		if (tableEditor == null || tableEditor.getTableViewer() == null || tableEditor.getTableViewer().getTreeViewer() == null) {
			return;
		}
		AbstractDTreeViewer treeViewer = tableEditor.getTableViewer().getTreeViewer();
		Tree tree = treeViewer.getTree();

		for (DTableElement dTableElement : currentDTableElementsToChangeUILockStatus) {

			// A cell is replaced by its line, so the item searched and refreshed is the line's;
			// two changed cells on one line refresh that line twice.
			DTableElement representationElement = getTableElement(dTableElement);
			if (representationElement != null && representationElement.getTarget() != null) {
				// Elements whose target's CDO object is in a transient state are skipped before
				// any tree search.
				if (FSMUtil.isTransient(CDOUtil.getCDOObject(representationElement.getTarget()))){
					continue;
				}

				ItemSearcher itemSearcher = new ItemSearcher(tree, representationElement);
				itemSearcher.run();
				Item item = (Item) itemSearcher.getResult();
				// The search may find nothing or an already disposed item; both are skipped, so
				// refreshItem only receives a live item.
				if (item != null && !item.isDisposed()) {
					treeViewer.refreshItem(item, representationElement);
				}
			}
		}
	}

	/**
	 * Returns the line of the given cell, or the element itself if it is not a cell.
	 */
	private DTableElement getTableElement(DTableElement dTableElement) {
		DTableElement tableElement = dTableElement;
		if (dTableElement instanceof DCell) {
			tableElement = ((DCell) dTableElement).getLine();
		}

		return tableElement;
	}
}
