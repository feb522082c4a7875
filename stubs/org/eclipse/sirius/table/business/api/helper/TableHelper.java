// Stand-in for Sirius's TableHelper.
package org.eclipse.sirius.table.business.api.helper;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.sirius.table.metamodel.table.DTable;
import org.eclipse.sirius.table.metamodel.table.DTableElement;

public final class TableHelper {

	private TableHelper() {
	}

	/** The table that holds the element, or null. */
	public static DTable getTable(DTableElement element) {
		for (EObject container = element; container != null; container = container.eContainer()) {
			if (container instanceof DTable) {
				return (DTable) container;
			}
		}
		return null;
	}
}
