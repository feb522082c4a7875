// Stand-in for Sirius's DColumn: a column.
package org.eclipse.sirius.table.metamodel.table;

public interface DColumn extends DTableElement {
}
