// Stand-in for Sirius's DTable: a table.
package org.eclipse.sirius.table.metamodel.table;

import org.eclipse.sirius.viewpoint.DSemanticDecorator;

public interface DTable extends DSemanticDecorator {
}
