// Stand-in for Sirius's DCell: a cell, held by its line and pointing at its column.
package org.eclipse.sirius.table.metamodel.table;

public interface DCell extends DTableElement {

	default DLine getLine() {
		return (DLine) eContainer();
	}

	default DColumn getColumn() {
		return (DColumn) eGet(eClass().getEStructuralFeature("column"));
	}
}
