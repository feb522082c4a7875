// Stand-in for EMF Transaction's TransactionalEditingDomain: emf.edit's editing domain does the work.
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;

public class TransactionalEditingDomain extends AdapterFactoryEditingDomain {

	/**
	 * Unlike EMF Transaction, where this is an interface made by its factory, this stub is a class
	 * accepting any command stack, even null.
	 */
	public TransactionalEditingDomain(CommandStack commandStack, ResourceSet resourceSet) {
		super(new ComposedAdapterFactory(), commandStack, resourceSet);
	}
}
