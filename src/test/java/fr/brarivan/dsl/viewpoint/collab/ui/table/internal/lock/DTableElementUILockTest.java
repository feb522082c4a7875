/*
 * Tests the table lock handling against a fresh TableLockExample for each test method. The tests
 * cover the cell lock strategy's choices, the deferred refresh after a lock change, how far a
 * semantic lock reaches, and the cases that the listener and the refresher skip. Lock statuses are
 * changed through the host's authority, and the results are read back as icon names from the tree.
 */
package fr.brarivan.dsl.viewpoint.collab.ui.table.internal.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.brarivan.dsl.viewpoint.collab.ui.table.example.TableLockExample;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.ecore.extender.business.api.permission.LockStatus;
import org.eclipse.sirius.table.metamodel.table.DCell;
import org.eclipse.sirius.table.metamodel.table.DTable;
import org.eclipse.sirius.table.metamodel.table.DTableElement;
import org.eclipse.sirius.table.metamodel.table.TableFactory;
import org.eclipse.sirius.table.ui.tools.internal.editor.AbstractDTableEditor;
import org.junit.Test;

public class DTableElementUILockTest {

	private final TableLockExample host = new TableLockExample();

	/**
	 * line is the tree row and column the tree column, so (0, 2) is Alice's city cell.
	 */
	private String iconAt(int line, int column) {
		return TableLockExample.iconOf(host.viewer.getTree().getItem(line).getImage(column));
	}

	@Test
	public void editOfATableElementLocksItButNotATransientFeatureOrASemanticElement() {
		DCell cell = host.cells[0][1];
		DTableCellLockStrategy strategy = new DTableCellLockStrategy();
		// A change of the cell's own non-transient target feature; the expected lock set holds
		// only the cell, not the new target person.
		Notification edit = new ENotificationImpl((InternalEObject) cell, Notification.SET, cell.eClass().getEStructuralFeature("target"), null, host.people[0]);
		assertTrue(strategy.isRelevantNotification(edit));
		assertEquals(Set.of(cell), strategy.getElementsToLock(edit));

		EAttribute transientFeature = EcoreFactory.eINSTANCE.createEAttribute();
		transientFeature.setTransient(true);
		// A transient feature is not persisted, so changing it on a cell locks nothing, and on a
		// semantic person the notification is not even relevant.
		assertTrue(strategy.getElementsToLock(new ENotificationImpl((InternalEObject) cell, Notification.SET, transientFeature, null, "")).isEmpty());
		assertFalse(strategy.isRelevantNotification(new ENotificationImpl((InternalEObject) host.people[0], Notification.SET, transientFeature, null, "")));
	}

	@Test
	public void lockRefreshesTheOpenTableLaterOnTheUIThread() {
		host.authority.setLockStatus(List.of(host.cells[0][1]), LockStatus.LOCKED_BY_ME);
		// Still plain right after the call, because the refresh is posted to the UI thread and
		// only runs in the event loop below.
		assertEquals("plain", iconAt(0, 2));
		TableLockExample.runEventLoop();
		assertEquals("lock by me overlay", iconAt(0, 2));
	}

	@Test
	public void semanticLockReachesItsTableElementsUnlessItIsInNoResource() {
		// Removing Bob from his resource makes him transient, with no revision, while Alice stays
		// in hers.
		host.people[1].eResource().getContents().remove(host.people[1]);
		host.authority.setLockStatus(List.of(host.people[0], host.people[1]), LockStatus.LOCKED_BY_OTHER);
		TableLockExample.runEventLoop();
		assertEquals("lock by other overlay", iconAt(0, 0));
		assertEquals("lock by other overlay", iconAt(0, 1));
		// Row 1, column 1 is Bob's age cell; it targets the transient Bob, so his lock does not
		// reach it.
		assertEquals("plain", iconAt(1, 1));

		host.authority.setLockStatus(List.of(host.people[0]), LockStatus.NOT_LOCKED);
		TableLockExample.runEventLoop();
		// Releasing Alice also brings her cells back to plain after the next refresh.
		assertEquals("plain", iconAt(0, 1));
	}

	@Test
	public void tableWithoutEditorIsLeftAlone() {
		DTable otherTable = TableFactory.createDTable(host.people[0]);
		host.table.eResource().getContents().add(otherTable);
		// The foreign line targets Alice, who is not locked, so only a refresh of the foreign
		// table could change anything; the host's Alice line must stay plain.
		host.authority.setLockStatus(List.of(TableFactory.createDLine(otherTable, host.people[0])), LockStatus.LOCKED_BY_ME);
		TableLockExample.runEventLoop();
		assertEquals("plain", iconAt(0, 0));
	}

	@Test
	public void removedSessionAndEditorWithoutCommandStackAreLeftAlone() throws ReflectiveOperationException {
		Session sessionWithoutAuthority = new Session(new ResourceSetImpl());
		host.installer.notifyAddSession(sessionWithoutAuthority);
		host.installer.notifyRemoveSession(sessionWithoutAuthority);
		host.installer.notifyRemoveSession(host.session);
		// The listener map is private and is read by reflection to check that both add and remove
		// pairs left no entry behind.
		Field listeners = DTableElementUILockManagmentInstaller.class.getDeclaredField("dTableElementUILockManagments");
		listeners.setAccessible(true);
		// Map.equals compares contents, so any empty map equals Map.of().
		assertEquals(Map.of(), listeners.get(host.installer));
		host.authority.setLockStatus(List.of(host.cells[0][1]), LockStatus.LOCKED_BY_ME);
		TableLockExample.runEventLoop();
		assertEquals("plain", iconAt(0, 2));

		// An editor whose editing domain has no command stack; the refresher is expected to skip
		// it.
		AbstractDTableEditor disposedEditor = new AbstractDTableEditor(host.table, new TransactionalEditingDomain(null, new ResourceSetImpl()), host.editor.getTableViewer()) {
		};
		Map<DTable, Set<DTableElement>> changed = Map.of(host.table, Set.of(host.cells[0][1]));
		// Called directly, run works on the calling thread, so its effect is visible without the
		// event loop.
		new DTableElementUILockRefresher(Set.of(disposedEditor), changed).run();
		assertEquals("plain", iconAt(0, 2));
		new DTableElementUILockRefresher(Set.of(host.editor), changed).run();
		assertEquals("lock by me overlay", iconAt(0, 2));
	}
}
