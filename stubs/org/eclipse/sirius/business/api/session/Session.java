// Stand-in for Sirius's session: it holds the resource set, through its editing domain, and the
// semantic cross referencer installed on that resource set.
package org.eclipse.sirius.business.api.session;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.ECrossReferenceAdapter;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Sirius's Session is an interface; this stub is a class.
 */
public class Session {

	private final TransactionalEditingDomain transactionalEditingDomain;

	private final ECrossReferenceAdapter semanticCrossReferencer = new ECrossReferenceAdapter();

	public Session(ResourceSet resourceSet) {
		transactionalEditingDomain = new TransactionalEditingDomain(new BasicCommandStack(), resourceSet);
		resourceSet.eAdapters().add(semanticCrossReferencer);
	}

	public TransactionalEditingDomain getTransactionalEditingDomain() {
		return transactionalEditingDomain;
	}

	public ECrossReferenceAdapter getSemanticCrossReferencer() {
		return semanticCrossReferencer;
	}
}
