/*
 * Checks the lock and unlock property testers on a cell receiver, without and with the recursive
 * argument, as lock statuses change through the host's authority. As these expectations show, the
 * line and column testers judge the cell's line or column.
 */
package fr.brarivan.dsl.viewpoint.collab.ui.table.internal.tester;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.brarivan.dsl.viewpoint.collab.ui.table.example.TableLockExample;

import java.util.List;

import org.eclipse.sirius.ecore.extender.business.api.permission.LockStatus;
import org.eclipse.sirius.table.metamodel.table.DCell;
import org.junit.Test;

public class PropertyTestersTest {

	private static final Object[] NOT_RECURSIVE = {};

	private static final Object[] RECURSIVE = { Boolean.TRUE };

	private final TableLockExample host = new TableLockExample();

	@Test
	public void lockMenuIsEnabledWhileTheScopeHasAFreeElementAndNoneLockedByOther() {
		DCell cell = host.cells[0][0];
		DLineLockPropertyTester lineTester = new DLineLockPropertyTester();
		host.authority.setLockStatus(List.of(host.lines[0]), LockStatus.LOCKED_BY_ME);
		// Without recursion the scope is the line alone, which is locked by me and leaves nothing
		// free, so the answer is false; with recursion its unlocked cells make it true.
		assertFalse(lineTester.test(cell, "isDLineLocked", NOT_RECURSIVE, null));
		assertTrue(lineTester.test(cell, "isDLineLocked", RECURSIVE, null));
		// A property name that this tester does not serve yields false.
		assertFalse(lineTester.test(cell, "isDColumnLocked", RECURSIVE, null));
		assertTrue(new DColumnLockPropertyTester().test(cell, "isDColumnLocked", NOT_RECURSIVE, null));
		assertTrue(new DTableElementLockPropertyTester().test(cell, "isDTableElementLocked", NOT_RECURSIVE, null));

		host.authority.setLockStatus(List.of(host.cells[0][1]), LockStatus.LOCKED_BY_OTHER);
		// A cell of the line locked by another now blocks the recursive lock of the line.
		assertFalse(lineTester.test(cell, "isDLineLocked", RECURSIVE, null));
	}

	@Test
	public void unlockMenuIsEnabledWhenTheScopeHasAnElementLockedByMe() {
		DCell cell = host.cells[0][1];
		DLineUnlockPropertyTester lineTester = new DLineUnlockPropertyTester();
		DColumnUnlockPropertyTester columnTester = new DColumnUnlockPropertyTester();
		host.authority.setLockStatus(List.of(cell), LockStatus.LOCKED_BY_ME);
		assertTrue(new DTableElementUnlockPropertyTester().test(cell, "isDTableElementUnlocked", NOT_RECURSIVE, null));
		assertFalse(lineTester.test(cell, "isDLineUnlocked", NOT_RECURSIVE, null));
		assertTrue(lineTester.test(cell, "isDLineUnlocked", RECURSIVE, null));
		// False even with recursion, so the cell locked by me lies outside the column's recursive
		// scope.
		assertFalse(columnTester.test(cell, "isDColumnUnlocked", RECURSIVE, null));

		host.authority.setLockStatus(List.of(host.columns[1]), LockStatus.LOCKED_BY_OTHER);
		// A column locked by another offers no unlock; once locked by me, it does.
		assertFalse(columnTester.test(cell, "isDColumnUnlocked", NOT_RECURSIVE, null));
		host.authority.setLockStatus(List.of(host.columns[1]), LockStatus.LOCKED_BY_ME);
		assertTrue(columnTester.test(cell, "isDColumnUnlocked", NOT_RECURSIVE, null));
	}
}
