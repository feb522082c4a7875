// Stand-in for Sirius's DTableElement: an element of a table.
package org.eclipse.sirius.table.metamodel.table;

import org.eclipse.sirius.viewpoint.DSemanticDecorator;

public interface DTableElement extends DSemanticDecorator {
}
