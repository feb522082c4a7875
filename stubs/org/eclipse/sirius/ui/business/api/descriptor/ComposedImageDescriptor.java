// Stand-in for Sirius's ComposedImageDescriptor: draws the images of a ComposedImage one over the
// other, the first at the bottom.
package org.eclipse.sirius.ui.business.api.descriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.edit.provider.ComposedImage;
import org.eclipse.jface.resource.CompositeImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class ComposedImageDescriptor extends CompositeImageDescriptor {

	private final ComposedImage composedImage;

	public ComposedImageDescriptor(ComposedImage composedImage) {
		this.composedImage = composedImage;
	}

	@Override
	protected Point getSize() {
		List<ComposedImage.Size> sizes = new ArrayList<ComposedImage.Size>();
		for (Object image : composedImage.getImages()) {
			Rectangle bounds = ((Image) image).getBounds();
			ComposedImage.Size size = new ComposedImage.Size();
			size.width = bounds.width;
			size.height = bounds.height;
			sizes.add(size);
		}
		ComposedImage.Size size = composedImage.getSize(sizes);
		return new Point(size.width, size.height);
	}

	@Override
	protected void drawCompositeImage(int width, int height) {
		ComposedImage.Size size = new ComposedImage.Size();
		size.width = width;
		size.height = height;
		Iterator<ComposedImage.Point> points = composedImage.getDrawPoints(size).iterator();
		for (Object image : composedImage.getImages()) {
			ComposedImage.Point point = points.next();
			drawImage(createCachedImageDataProvider((Image) image), point.x, point.y);
		}
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ComposedImageDescriptor && composedImage.equals(((ComposedImageDescriptor) other).composedImage);
	}

	@Override
	public int hashCode() {
		return composedImage.hashCode();
	}
}
