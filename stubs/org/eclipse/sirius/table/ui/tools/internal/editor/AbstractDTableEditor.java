// Stand-in for Sirius's table editor: it shows one table through its viewer, in an editing domain.
package org.eclipse.sirius.table.ui.tools.internal.editor;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.sirius.table.metamodel.table.DTable;
import org.eclipse.sirius.ui.business.api.dialect.DialectEditor;

public abstract class AbstractDTableEditor implements DialectEditor {

	private final DTable tableModel;

	private final TransactionalEditingDomain editingDomain;

	private final DTableViewerManager tableViewer;

	/**
	 * Sirius's table editor is an Eclipse editor part that gets its table and editing domain when
	 * opened. This stub takes them through its constructor instead.
	 */
	protected AbstractDTableEditor(DTable tableModel, TransactionalEditingDomain editingDomain, DTableViewerManager tableViewer) {
		this.tableModel = tableModel;
		this.editingDomain = editingDomain;
		this.tableViewer = tableViewer;
	}

	@Override
	public EObject getRepresentation() {
		return tableModel;
	}

	public DTable getTableModel() {
		return tableModel;
	}

	public TransactionalEditingDomain getEditingDomain() {
		return editingDomain;
	}

	public DTableViewerManager getTableViewer() {
		return tableViewer;
	}
}
