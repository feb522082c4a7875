/*
 * Checks the lock, permission and composite decorators on their own by calling decorateImage
 * directly with a base image or with null, and names each result by its top-left pixel colour.
 */
package fr.brarivan.dsl.viewpoint.collab.ui.table.internal.lock.decorators;

import static fr.brarivan.dsl.viewpoint.collab.ui.table.example.TableLockExample.BASE_IMAGE;
import static fr.brarivan.dsl.viewpoint.collab.ui.table.example.TableLockExample.iconOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import fr.brarivan.dsl.viewpoint.collab.ui.api.CDOSiriusUIActivator;
import fr.brarivan.dsl.viewpoint.collab.ui.api.DynamicPreferences;
import fr.brarivan.dsl.viewpoint.collab.ui.table.example.TableLockExample;

import java.util.List;

import org.eclipse.sirius.ecore.extender.business.api.permission.LockStatus;
import org.junit.Test;

public class DecoratorsTest {

	private final TableLockExample host = new TableLockExample();

	@Test
	public void lockDecorationShowsTheElementsOwnStatusFirstThenItsTargets() {
		host.authority.setLockStatus(List.of(host.people[0]), LockStatus.LOCKED_BY_OTHER);
		host.authority.setLockStatus(List.of(host.cells[0][1]), LockStatus.LOCKED_BY_ME);
		DTableElementUILockDecorator decorator = new DTableElementUILockDecorator();
		// With no base image the cell icon comes back; the cell's own lock by me wins over the
		// lock by other of its target, Alice.
		assertEquals("lock by me", iconOf(decorator.decorateImage(null, host.cells[0][1])));
		assertEquals("lock by me overlay", iconOf(decorator.decorateImage(BASE_IMAGE, host.cells[0][1])));
		// cells[0][0] has no lock of its own, so the lock of its target, Alice, shows.
		assertEquals("lock by other overlay", iconOf(decorator.decorateImage(BASE_IMAGE, host.cells[0][0])));
		// With nothing to show, the decorator returns the very base image, not a copy.
		assertSame(BASE_IMAGE, decorator.decorateImage(BASE_IMAGE, host.cells[1][0]));
	}

	@Test
	public void permissionDecorationMarksANotWritableElementWhileThePreferenceIsOn() {
		DTableElementUIPermissionDecorator decorator = new DTableElementUIPermissionDecorator();
		assertEquals("no write", iconOf(decorator.decorateImage(null, host.lines[1])));
		assertEquals("no write overlay", iconOf(decorator.decorateImage(BASE_IMAGE, host.lines[1])));
		assertSame(BASE_IMAGE, decorator.decorateImage(BASE_IMAGE, host.lines[0]));
		DynamicPreferences preferences = CDOSiriusUIActivator.getDefault().getDynamicPreferences();
		// The preferences belong to the static shared activator and outlive this test, so the
		// finally block restores the default for the other tests.
		preferences.setDisplayWritePermissionDecorator(false);
		try {
			assertSame(BASE_IMAGE, decorator.decorateImage(BASE_IMAGE, host.lines[1]));
		} finally {
			preferences.setDisplayWritePermissionDecorator(true);
		}
	}

	@Test
	public void compositeDecorationShowsTheLockUnlessNoWriteHidesIt() {
		host.authority.setLockStatus(List.of(host.lines[0], host.lines[1]), LockStatus.LOCKED_BY_ME);
		DTableElementCDOCompositeDecorator decorator = new DTableElementCDOCompositeDecorator();
		assertEquals("lock by me overlay", iconOf(decorator.decorateImage(BASE_IMAGE, host.lines[0])));
		// Both lines are locked by me, but on Bob's not writable line the no write overlay is
		// shown instead of the lock.
		assertEquals("no write overlay", iconOf(decorator.decorateImage(BASE_IMAGE, host.lines[1])));
	}
}
