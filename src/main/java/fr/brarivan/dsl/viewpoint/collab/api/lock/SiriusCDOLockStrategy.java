package fr.brarivan.dsl.viewpoint.collab.api.lock;

import java.util.Collection;

import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.common.notify.Notification;

/**
 * Tells the collaborative core which model changes a contribution handles, and which CDO objects
 * must be locked for each of them.
 */
public interface SiriusCDOLockStrategy {

	/**
	 * Whether this strategy handles the given notification.
	 */
	boolean isRelevantNotification(Notification notification);

	/**
	 * The CDO objects to lock for the given notification.
	 */
	Collection<? extends CDOObject> getElementsToLock(Notification notification);
}
