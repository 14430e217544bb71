package detector;

import a.MathUtils;

import com.google.zxing.ResultPoint;
import com.google.zxing.j_2;

import ee.BitMatrix;

/**
 * Detects a candidate barcode-like rectangular region within an image. It
 * starts around the center of the image, increases the size of the candidate
 * region until it finds a white rectangular region. By keeping track of the
 * last black points it encountered, it determines the corners of the barcode.
 */
public final class BorderDetector {

  /**
   * Side of the starting square in pixels. Halved to 5, so the first rectangle spans from 5 below
   * to 5 above the image center on each axis.
   */
  private static final int INIT_SIZE = 10;

  public final BitMatrix image;
  public final int width;
  public final int height;
  public final int left;
  public final int right;
  public final int top;
  public final int bottom;

  public BorderDetector(BitMatrix image) throws j_2 {
    this(image, INIT_SIZE, image.width / 2, image.height / 2);
  }

  /**
   * Throws when the starting square does not lie fully inside the image. For example, a
   * 9-pixel-wide image gives center x 4 and left -1, so it throws.
   */
  public BorderDetector(BitMatrix image, int initSize, int x, int y) throws j_2 {
    this.image = image;
    width = image.width;
    height = image.height;
    int halfsize = initSize / 2;
    left = x - halfsize;
    right = x + halfsize;
    top = y - halfsize;
    bottom = y + halfsize;
    // right and bottom are used as inclusive pixel coordinates, so they must stay strictly below
    // width and height.
    if (top < 0 || left < 0 || bottom >= height || right >= width) {
      throw j_2.a();
    }
  }

  /**
   * Checks a row (horizontal) or a column (vertical) between left and right,
   * at the fixed coordinate y, for at least one black pixel.
   */
  public boolean hasBlackRun(int left, int right, int y, boolean horizontal) {
    BitMatrix image = this.image;
    if (horizontal) {
      for (int x = left; x <= right; x++) {
        if (image.get(x, y)) {
          return true;
        }
      }
    } else {
      // In vertical mode y is the column and left..right are row indices, which is why the
      // arguments to get are swapped. Both ends are inclusive.
      for (int x = left; x <= right; x++) {
        if (image.get(y, x)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Attempts to locate the corners of a barcode-like rectangle, starting from
   * the initial candidate rectangle.
   * 
   * @return the 4 corners of the rectangle in order (topLeft, bottomLeft,
   *         topRight, bottomRight), if found
   */
  public ResultPoint[] findCorners() throws j_2 {
    int width = this.width;
    int height = this.height;
    int left = this.left;
    int right = this.right;
    int top = this.top;
    int bottom = this.bottom;

    boolean rightFound = false; // a black point was met on the right edge
    boolean bottomFound = false; // a black point was met on the bottom edge
    boolean leftFound = false; // a black point was met on the left edge
    boolean topFound = false; // a black point was met on the top edge
    boolean updated = true;
    boolean notFound = false;

    // Repeat until a full pass moves no edge. Widening one edge lengthens the lines the other
    // edges scan, so they may meet new black pixels.
    while (updated) {
      updated = false;

      // Move the right edge outwards while it still crosses black points,
      // or until a first black point has been met on it.
      boolean blackFound = true;
      // Until a first black column is met, white columns are skipped as well. Once one is met, the
      // edge stops at the first all-white column. rightFound carries over between passes.
      while ((blackFound || !rightFound) && right < width) {
        blackFound = hasBlackRun(top, bottom, right, false);

        if (blackFound) {
          right++;
          rightFound = true;
          updated = true;
        } else if (!rightFound) {
          right++;
        }
      }

      // Reaching the image border means no white margin surrounds the region, so detection fails.
      if (right >= width) {
        notFound = true;
        break;
      }

      // Same for the bottom edge.
      blackFound = true;
      while ((blackFound || !bottomFound) && bottom < height) {
        blackFound = hasBlackRun(left, right, bottom, true);

        if (blackFound) {
          bottom++;
          bottomFound = true;
          updated = true;
        } else if (!bottomFound) {
          bottom++;
        }
      }

      if (bottom >= height) {
        notFound = true;
        break;
      }

      // Same for the left edge.
      blackFound = true;
      while ((blackFound || !leftFound) && left >= 0) {
        blackFound = hasBlackRun(top, bottom, left, false);

        if (blackFound) {
          left--;
          leftFound = true;
          updated = true;
        } else if (!leftFound) {
          left--;
        }
      }

      if (left < 0) {
        notFound = true;
        break;
      }

      // Same for the top edge.
      blackFound = true;
      while ((blackFound || !topFound) && top >= 0) {
        blackFound = hasBlackRun(left, right, top, true);

        if (blackFound) {
          top--;
          topFound = true;
          updated = true;
        } else if (!topFound) {
          top--;
        }
      }

      if (top < 0) {
        notFound = true;
        break;
      }
    }

    if (notFound) {
      throw j_2.a();
    }

    // Each edge now sits on the first all-white line outside the black region. The width also
    // bounds the diagonal search at every corner.
    int maxSize = right - left;

    ResultPoint bottomLeft = null;
    // Scan ever longer diagonals cutting off the bottom-left corner. The first diagonal holding a
    // black pixel gives that corner.
    for (int i = 1; bottomLeft == null && i < maxSize; i++) {
      bottomLeft = findBlackPointOnLine(left, bottom - i, left + i, bottom);
    }

    if (bottomLeft == null) {
      throw j_2.a();
    }

    ResultPoint topLeft = null;
    for (int i = 1; topLeft == null && i < maxSize; i++) {
      topLeft = findBlackPointOnLine(left, top + i, left + i, top);
    }

    if (topLeft == null) {
      throw j_2.a();
    }

    ResultPoint topRight = null;
    for (int i = 1; topRight == null && i < maxSize; i++) {
      topRight = findBlackPointOnLine(right, top + i, right - i, top);
    }

    if (topRight == null) {
      throw j_2.a();
    }

    ResultPoint bottomRight = null;
    for (int i = 1; bottomRight == null && i < maxSize; i++) {
      bottomRight = findBlackPointOnLine(right, bottom - i, right - i, bottom);
    }

    if (bottomRight == null) {
      throw j_2.a();
    }

    float bottomRightX = bottomRight.x;
    float bottomRightY = bottomRight.y;
    float bottomLeftX = bottomLeft.x;
    float bottomLeftY = bottomLeft.y;
    float topRightX = topRight.x;
    float topRightY = topRight.y;
    float topLeftX = topLeft.x;
    float topLeftY = topLeft.y;

    ResultPoint[] anchorPoints = null;
    // Every corner is moved one pixel along each axis. The direction depends on which half of the
    // image holds the bottom-right corner.
    if (bottomRightX < width / 2.0f) {
      anchorPoints =
        new ResultPoint[] { new ResultPoint(topLeftX - 1, topLeftY + 1),
          new ResultPoint(bottomLeftX + 1, bottomLeftY + 1),
          new ResultPoint(topRightX - 1, topRightY - 1),
          new ResultPoint(bottomRightX + 1, bottomRightY - 1) };
    } else {
      anchorPoints =
        new ResultPoint[] { new ResultPoint(topLeftX + 1, topLeftY + 1),
          new ResultPoint(bottomLeftX + 1, bottomLeftY - 1),
          new ResultPoint(topRightX - 1, topRightY + 1),
          new ResultPoint(bottomRightX - 1, bottomRightY - 1) };
    }

    return anchorPoints;
  }

  public ResultPoint findBlackPointOnLine(float x1, float y1, float x2,
      float y2) {
    BitMatrix image = this.image;
    // When dist rounds to 0, the loop never runs and null is returned. Because i stays below dist,
    // the end point itself is never sampled.
    int dist = MathUtils.round(MathUtils.distance(x1, y1, x2, y2));
    float xStep = (x2 - x1) / dist;
    float yStep = (y2 - y1) / dist;
    for (int i = 0; i < dist; i++) {
      int x = MathUtils.round(x1 + i * xStep);
      int y = MathUtils.round(y1 + i * yStep);
      if (image.get(x, y)) {
        return new ResultPoint(x, y);
      }
    }
    return null;
  }

}
