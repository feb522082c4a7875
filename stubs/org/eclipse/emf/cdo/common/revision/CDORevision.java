// Stand-in for CDO's CDORevision: the state of an object as the repository holds it.
package org.eclipse.emf.cdo.common.revision;

public interface CDORevision {

	/** Whether the repository granted write permission on this revision. */
	boolean isWritable();
}
