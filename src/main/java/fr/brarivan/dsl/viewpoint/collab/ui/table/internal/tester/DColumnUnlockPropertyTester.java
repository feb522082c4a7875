/*
 * Answers the isDColumnUnlocked property test: a column goes straight to the inherited canUnlock
 * check, while a cell is judged by its column, so selecting any cell reflects the whole column.
 * Other receivers, properties or element kinds give false.
 */
package fr.brarivan.dsl.viewpoint.collab.ui.table.internal.tester;

import fr.brarivan.dsl.viewpoint.collab.ui.api.tester.AbstractUnlockPropertyTester;

import org.eclipse.sirius.table.metamodel.table.DCell;
import org.eclipse.sirius.table.metamodel.table.DColumn;
import org.eclipse.sirius.table.metamodel.table.DTableElement;

/**
 * {@link PropertyTester Property tester} used to understand if a {@link DColumn column} is unlocked.
 */
public class DColumnUnlockPropertyTester extends AbstractUnlockPropertyTester {

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		boolean result = false;
		if (receiver instanceof DTableElement) {
			DTableElement tableElement = (DTableElement) receiver;
			boolean unlockRecursively = false;
			// An optional Boolean first argument sets the recursive flag; otherwise it stays
			// false.
			if (args.length != 0 && args[0] instanceof Boolean) {
				unlockRecursively = (Boolean) args[0];
			}
			if ("isDColumnUnlocked".equals(property)) {
				if (tableElement instanceof DColumn) {
					result = canUnlock(tableElement, unlockRecursively);
				} else if (tableElement instanceof DCell) {
					result = canUnlock(((DCell) tableElement).getColumn(), unlockRecursively);
				}
			}
		}
		return result;
	}

}
