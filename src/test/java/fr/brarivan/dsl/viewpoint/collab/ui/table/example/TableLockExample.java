/*
 * Builds a small live table for the lock UI: four CDO objects, a table with two lines, two columns
 * and four cells targeting them, a session with a registered lock authority, and an SWT tree
 * viewer shown through a table editor. The constructor registers the authority, then installs the
 * lock listener, then opens the editor and attaches it to the session's UI session. Lock changes
 * go through the public authority, and their refreshes only show once runEventLoop has drained the
 * display queue. main walks a fixed sequence of lock states and prints each row's icons and the
 * property testers' answers. The tests reuse the same fields and the static helpers BASE_IMAGE,
 * iconOf and runEventLoop.
 */
package fr.brarivan.dsl.viewpoint.collab.ui.table.example;

import fr.brarivan.dsl.viewpoint.collab.ui.api.IImageKeys;
import fr.brarivan.dsl.viewpoint.collab.ui.table.internal.lock.DTableCellLockStrategy;
import fr.brarivan.dsl.viewpoint.collab.ui.table.internal.lock.DTableElementUILockManagmentInstaller;
import fr.brarivan.dsl.viewpoint.collab.ui.table.internal.lock.decorators.DTableElementCDOCompositeDecorator;
import fr.brarivan.dsl.viewpoint.collab.ui.table.internal.tester.DColumnLockPropertyTester;
import fr.brarivan.dsl.viewpoint.collab.ui.table.internal.tester.DColumnUnlockPropertyTester;
import fr.brarivan.dsl.viewpoint.collab.ui.table.internal.tester.DLineLockPropertyTester;
import fr.brarivan.dsl.viewpoint.collab.ui.table.internal.tester.DLineUnlockPropertyTester;
import fr.brarivan.dsl.viewpoint.collab.ui.table.internal.tester.DTableElementLockPropertyTester;
import fr.brarivan.dsl.viewpoint.collab.ui.table.internal.tester.DTableElementUnlockPropertyTester;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.internal.cdo.CDOObjectImpl;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.ecore.extender.business.api.permission.LockAuthority;
import org.eclipse.sirius.ecore.extender.business.api.permission.LockStatus;
import org.eclipse.sirius.ecore.extender.business.api.permission.PermissionAuthorityRegistry;
import org.eclipse.sirius.table.metamodel.table.DCell;
import org.eclipse.sirius.table.metamodel.table.DColumn;
import org.eclipse.sirius.table.metamodel.table.DLine;
import org.eclipse.sirius.table.metamodel.table.DTable;
import org.eclipse.sirius.table.metamodel.table.TableFactory;
import org.eclipse.sirius.table.ui.tools.internal.editor.AbstractDTableEditor;
import org.eclipse.sirius.table.ui.tools.internal.editor.DTableViewerManager;
import org.eclipse.sirius.ui.business.api.session.SessionUIManager;
import org.eclipse.sirius.ui.tools.internal.editor.AbstractDTreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Plays the host's part (Eclipse with Sirius and CDO, which cannot run here): it makes a session
 * over a small model and a table, installs the lock listener, opens the table in an editor and
 * acts as the collaborative core. All decisions come from the plug-in's classes.
 */
public class TableLockExample {

	/** The base image of every label: plain black. */
	public static final Image BASE_IMAGE = new Image(Display.getDefault(), new ImageData(16, 16, 24, new PaletteData(0xFF, 0xFF00, 0xFF0000)));

	/** The icon that each placeholder colour stands for, the base image's being plain. */
	private static final Map<RGB, String> ICONS = new HashMap<RGB, String>();

	static {
		// Icons are told apart only by the colour of their top-left pixel, so the names hold only
		// while those colours differ. Two icons with the same colour would share one key, and the
		// later put would win. Zoom 100 asks for the image data at its unscaled size.
		ICONS.put(topLeft(BASE_IMAGE.getImageData()), "plain");
		ICONS.put(topLeft(IImageKeys.LOCK_BY_ME_CELL_IMAGE_DESCRIPTOR.getImageData(100)), "lock by me");
		ICONS.put(topLeft(IImageKeys.LOCK_BY_OTHER_CELL_IMAGE_DESCRIPTOR.getImageData(100)), "lock by other");
		ICONS.put(topLeft(IImageKeys.PERMISSION_NO_WRITE_CELL_IMAGE_DESCRIPTOR.getImageData(100)), "no write");
		ICONS.put(topLeft(IImageKeys.LOCK_BY_ME_OVR_IMAGE_DESCRIPTOR.getImageData(100)), "lock by me overlay");
		ICONS.put(topLeft(IImageKeys.LOCK_BY_OTHER_OVR_IMAGE_DESCRIPTOR.getImageData(100)), "lock by other overlay");
		ICONS.put(topLeft(IImageKeys.PERMISSION_NO_WRITE_OVR_IMAGE_DESCRIPTOR.getImageData(100)), "no write overlay");
	}

	/**
	 * Public so that the tests can drive and inspect the very objects the constructor sets up;
	 * each field is set once, in the constructor.
	 */
	public final Session session;
	public final LockAuthority authority = new LockAuthority();
	public final DTableElementUILockManagmentInstaller installer = new DTableElementUILockManagmentInstaller();
	public final EObject[] people;
	public final DTable table;
	/**
	 * The first index of lines and cells is the row, 0 for Alice and 1 for Bob; the index of
	 * columns and the second index of cells is 0 for age and 1 for city.
	 */
	public final DLine[] lines = new DLine[2];
	public final DColumn[] columns = new DColumn[2];
	public final DCell[][] cells = new DCell[2][2];
	public final AbstractDTreeViewer viewer;
	public final AbstractDTableEditor editor;

	public TableLockExample() {
		ResourceSet resourceSet = new ResourceSetImpl();
		Resource semanticResource = new ResourceImpl(URI.createURI("memory:/people.model"));
		Resource tableResource = new ResourceImpl(URI.createURI("memory:/people.table"));
		resourceSet.getResources().addAll(Arrays.asList(semanticResource, tableResource));
		EClass person = EcoreFactory.eINSTANCE.createEClass();
		person.setName("Person");
		EAttribute name = EcoreFactory.eINSTANCE.createEAttribute();
		name.setName("name");
		name.setEType(EcorePackage.Literals.ESTRING);
		person.getEStructuralFeatures().add(name);
		EcoreFactory.eINSTANCE.createEPackage().getEClassifiers().add(person);
		// people[2] and people[3] are not rows of the table but the targets of the two columns,
		// named after the column titles.
		people = new EObject[] { new CDOObjectImpl(person), new CDOObjectImpl(person), new CDOObjectImpl(person), new CDOObjectImpl(person) };
		String[] names = { "Alice", "Bob", "age", "city" };
		for (int i = 0; i < people.length; i++) {
			people[i].eSet(name, names[i]);
			// Being in a resource gives each object a revision and keeps it from counting as
			// transient; a test later removes Bob to make him transient.
			semanticResource.getContents().add(people[i]);
		}
		table = TableFactory.createDTable(people[0]);
		tableResource.getContents().add(table);
		for (int i = 0; i < 2; i++) {
			lines[i] = TableFactory.createDLine(table, people[i]);
			// Line i targets person i, and column i targets person 2 + i.
			columns[i] = TableFactory.createDColumn(table, people[2 + i]);
		}
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 2; j++) {
				// Each cell targets the same person as its line, so a semantic lock on that person
				// can reach the line and both its cells. Age cells are created before city cells,
				// the order that TableLabelProvider relies on.
				cells[i][j] = TableFactory.createDCell(lines[i], columns[j], people[i]);
			}
		}
		// The repository grants no write permission on Bob's line.
		((CDOObjectImpl) lines[1]).setWritable(false);

		session = new Session(resourceSet);
		// Registering the authority on this resource set lets PermissionAuthorityRegistry find it
		// for the elements of both resources, as the property testers' status lookups need.
		PermissionAuthorityRegistry.getDefault().registerPermissionAuthority(resourceSet, authority);
		// Installs the lock listener for this session; main removes it again with
		// notifyRemoveSession, after which lock changes no longer refresh the table.
		installer.notifyAddSession(session);

		Shell shell = new Shell(Display.getDefault());
		shell.setLayout(new FillLayout());
		viewer = new AbstractDTreeViewer(shell, SWT.FULL_SELECTION);
		// Tree column 0 shows the line, and tree columns 1 and 2 show that line's age and city
		// cells.
		for (String title : new String[] { "line", "age", "city" }) {
			TreeColumn column = new TreeColumn(viewer.getTree(), SWT.NONE);
			column.setText(title);
			column.setWidth(80);
		}
		// Flat content: the two lines are the roots and have no children, so the tree shows
		// exactly two rows, Alice then Bob.
		viewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				return lines;
			}

			public Object[] getChildren(Object element) {
				return new Object[0];
			}

			public Object getParent(Object element) {
				return null;
			}

			public boolean hasChildren(Object element) {
				return false;
			}
		});
		viewer.setLabelProvider(new TableLabelProvider());
		viewer.setInput(table);
		// AbstractDTableEditor is abstract, hence the empty anonymous subclass; it shares the
		// session's editing domain, whose command stack is a BasicCommandStack.
		editor = new AbstractDTableEditor(table, session.getTransactionalEditingDomain(), new DTableViewerManager(viewer)) {
		};
		// Attaching the editor gives the table an open editor; DTableElementUILockTest expects a
		// table with no open editor to stay unrefreshed.
		SessionUIManager.INSTANCE.getOrCreateUISession(session).attachEditor(editor);
		shell.setSize(300, 100);
		shell.open();
	}

	/** One row per line: the line first, then its cells, each with a decorated base image. */
	private static class TableLabelProvider extends LabelProvider implements ITableLabelProvider {

		/**
		 * A single composite decorator serves every line and cell image of the viewer.
		 */
		private final DTableElementCDOCompositeDecorator decorator = new DTableElementCDOCompositeDecorator();

		public Image getColumnImage(Object element, int columnIndex) {
			// Column 0 decorates the line itself and column k decorates the line's content at
			// index k - 1. For example, row 0, column 2 gives eContents().get(1), which is
			// cells[0][1], Alice's city cell. The cast holds because every row is a DLine.
			return decorator.decorateImage(BASE_IMAGE, columnIndex == 0 ? element : ((DLine) element).eContents().get(columnIndex - 1));
		}

		public String getColumnText(Object element, int columnIndex) {
			EObject person = ((DLine) element).getTarget();
			// Only column 0 has text: the value of the target's attribute looked up by the feature
			// name "name". String.valueOf turns an unset value into "null".
			return columnIndex == 0 ? String.valueOf(person.eGet(person.eClass().getEStructuralFeature("name"))) : "";
		}
	}

	/** Runs the SWT event loop until nothing is left to do, so that posted refreshes have run. */
	public static void runEventLoop() {
		// readAndDispatch returns false once nothing is queued, so the loop never sleeps and ends
		// as soon as the pending events and asyncExec runnables have run.
		while (Display.getDefault().readAndDispatch()) {
		}
	}

	/** Names the icon that an image shows, from the colour of its top left pixel. */
	public static String iconOf(Image image) {
		RGB pixel = topLeft(image.getImageData());
		// An unmatched colour puts its RGB into the text, so an unexpected icon is visible in the
		// printout and in assertion messages.
		return ICONS.getOrDefault(pixel, "unknown " + pixel);
	}

	private static RGB topLeft(ImageData imageData) {
		// getPixel gives the raw pixel value, which the palette turns into a colour; with a direct
		// palette this goes through its red, green and blue masks.
		return imageData.palette.getRGB(imageData.getPixel(0, 0));
	}

	private void printTable(String step) {
		System.out.println("== " + step);
		for (TreeItem item : viewer.getTree().getItems()) {
			// Item images are what the label provider's decorator returned at the last refresh, so
			// this prints the decorations currently on screen.
			System.out.printf("  %-6s line: %-22s age: %-22s city: %s%n", item.getText(0), iconOf(item.getImage(0)), iconOf(item.getImage(1)), iconOf(item.getImage(2)));
		}
	}

	private void printTesters(String step) {
		System.out.println("== property testers " + step + " (without / with the recursive argument)");
		// LinkedHashMap keeps the insertion order for printing; each key is both the printed label
		// and the property name passed to its own tester.
		Map<String, PropertyTester> testers = new LinkedHashMap<String, PropertyTester>();
		testers.put("isDTableElementLocked", new DTableElementLockPropertyTester());
		testers.put("isDLineLocked", new DLineLockPropertyTester());
		testers.put("isDColumnLocked", new DColumnLockPropertyTester());
		testers.put("isDTableElementUnlocked", new DTableElementUnlockPropertyTester());
		testers.put("isDLineUnlocked", new DLineUnlockPropertyTester());
		testers.put("isDColumnUnlocked", new DColumnUnlockPropertyTester());
		for (Map.Entry<String, PropertyTester> tester : testers.entrySet()) {
			StringBuilder answers = new StringBuilder();
			// The receivers are Alice's city cell, Alice's line and the city column. Each is
			// tested once with no arguments and once with Boolean.TRUE as the recursive argument,
			// and the results are printed as without/with.
			for (EObject receiver : new EObject[] { cells[0][1], lines[0], columns[1] }) {
				answers.append(String.format(" %s %s/%s", receiver.eClass().getName(), tester.getValue().test(receiver, tester.getKey(), new Object[0], null),
						tester.getValue().test(receiver, tester.getKey(), new Object[] { Boolean.TRUE }, null)));
			}
			System.out.printf("  %-24s%s%n", tester.getKey(), answers);
		}
	}

	public static void main(String[] args) {
		TableLockExample example = new TableLockExample();
		runEventLoop();
		example.printTable("opened: Bob's line is not writable");
		example.printTesters("before the lock");

		DCell aliceCity = example.cells[0][1];
		// A SET of the cell's target feature from Bob to Alice, the kind of change an edit of the
		// cell reports; the strategy alone decides whether it matters and what to lock.
		Notification notification = new ENotificationImpl((InternalEObject) aliceCity, Notification.SET, aliceCity.eClass().getEStructuralFeature("target"), example.people[1], example.people[0]);
		DTableCellLockStrategy strategy = new DTableCellLockStrategy();
		System.out.println("== edit of Alice's city cell: relevant " + strategy.isRelevantNotification(notification));
		// Here the example plays the core and applies the lock the strategy asked for; the table
		// only changes after the event loop runs.
		example.authority.setLockStatus(strategy.getElementsToLock(notification), LockStatus.LOCKED_BY_ME);
		runEventLoop();
		example.printTable("the edited elements locked by me");
		example.printTesters("after the lock");

		// Bob is a semantic element, so the lock shows through the table elements that target him.
		// His cells show it, while on his not writable line the composite decorator shows no write
		// instead, as DecoratorsTest expects.
		example.authority.setLockStatus(Collections.singleton(example.people[1]), LockStatus.LOCKED_BY_OTHER);
		runEventLoop();
		example.printTable("semantic element Bob locked by another");

		// A single call releases both a table element and a semantic element.
		example.authority.setLockStatus(Arrays.asList(aliceCity, example.people[1]), LockStatus.NOT_LOCKED);
		runEventLoop();
		example.printTable("both released");

		// With the listener removed, the next lock change posts no refresh, so the row keeps its
		// old icons while the authority already reports the new status.
		example.installer.notifyRemoveSession(example.session);
		example.authority.setLockStatus(Collections.singleton(example.lines[0]), LockStatus.LOCKED_BY_OTHER);
		runEventLoop();
		example.printTable("session removed, then Alice's line locked by another (" + example.authority.getLockStatus(example.lines[0]) + "): not refreshed");
		// Disposing the display also disposes the shell and the viewer on it.
		Display.getDefault().dispose();
	}
}
