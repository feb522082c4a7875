// Stand-in for Sirius's DLine: a line, which holds its cells.
package org.eclipse.sirius.table.metamodel.table;

public interface DLine extends DTableElement {
}
