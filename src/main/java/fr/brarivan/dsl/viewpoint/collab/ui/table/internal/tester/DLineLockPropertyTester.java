/*
 * Answers the isDLineLocked property test: a line goes straight to the inherited canLock check,
 * and a cell is checked through its line. An optional Boolean first argument is the recursive
 * flag; anything else yields false.
 */
package fr.brarivan.dsl.viewpoint.collab.ui.table.internal.tester;

import fr.brarivan.dsl.viewpoint.collab.ui.api.tester.AbstractLockPropertyTester;

import org.eclipse.sirius.table.metamodel.table.DCell;
import org.eclipse.sirius.table.metamodel.table.DLine;
import org.eclipse.sirius.table.metamodel.table.DTableElement;

/**
 * {@link PropertyTester Property tester} used to understand if a {@link DLine line} is locked.
 */
public class DLineLockPropertyTester extends AbstractLockPropertyTester {

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		boolean result = false;
		if (receiver instanceof DTableElement) {
			DTableElement tableElement = (DTableElement) receiver;
			boolean lockRecursively = false;
			if (args.length != 0 && args[0] instanceof Boolean) {
				lockRecursively = (Boolean) args[0];
			}
			if ("isDLineLocked".equals(property)) {
				if (tableElement instanceof DLine) {
					result = canLock(tableElement, lockRecursively);
				} else if (tableElement instanceof DCell) {
					// Checking the cell's line means a cell selection reports the state of its
					// whole line, not of the cell itself.
					result = canLock(((DCell) tableElement).getLine(), lockRecursively);
				} 
			}
		}
		return result;
	}

}
