/*
 * Decides which stored objects must be locked when a model change notification arrives on a table
 * representation. isRelevantNotification keeps only notifications whose notifier is a DTable or
 * DTableElement, checked through DTableLockStatusQuery. For such a notification, getElementsToLock
 * returns at most the notifier's CDO object.
 */
package fr.brarivan.dsl.viewpoint.collab.ui.table.internal.lock;

import fr.brarivan.dsl.viewpoint.collab.api.lock.SiriusCDOLockStrategy;

import java.util.Collection;
import java.util.HashSet;

import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.cdo.util.CDOUtil;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class DTableCellLockStrategy implements SiriusCDOLockStrategy {

	@Override
	public Collection<? extends CDOObject> getElementsToLock(Notification notification) {
		Collection<CDOObject> elementsToLock = new HashSet<CDOObject>();
		// A change to a transient feature is not stored, so it yields an empty set and no lock is
		// requested.
		if (!isConcerningTransientFeature(notification)) {
			Object notifier = notification.getNotifier();
			if (notifier instanceof EObject) {
				CDOObject cdoObject = CDOUtil.getCDOObject((EObject) notifier);
				if (cdoObject != null) {
					elementsToLock.add(cdoObject);
				}
			}
		}
		return elementsToLock;
	}

	private boolean isConcerningTransientFeature(Notification notification) {
		// A null feature, or one that is not an EStructuralFeature, counts as non-transient, so
		// the notifier is still locked.
		if (notification.getFeature() instanceof EStructuralFeature && ((EStructuralFeature) notification.getFeature()).isTransient()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isRelevantNotification(Notification notification) {
		Object notifier = notification.getNotifier();
		return new DTableLockStatusQuery().isDTableOrDTableElement(notifier);
	}

}
