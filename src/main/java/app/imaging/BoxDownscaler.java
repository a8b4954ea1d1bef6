package app.imaging;

import media.ImageSource;

/**
 * Copies the first plane of the source as is and reduces the second and third
 * planes by averaging 2x2 pixel blocks.
 */
public class BoxDownscaler implements Downscaler
{

  /** {@inheritDoc} */
  @Override
  public void downscale(ImageSource src, ImageSource dst)
  {
    // Step 1: copy first plane
    System.arraycopy(src.getPlane(0), 0, dst.getPlane(0), 0, src.getWidth()*src.getHeight());

    // Step 2: downscale the second and third planes
    for (int p = 1; p < 3; p++)
    {
      // The loop needs even width and height, since each output byte reads two source rows and two
      // columns.
      byte[] s = src.getPlane(p);
      byte[] d = dst.getPlane(p);
      int pitch = src.getRowStride(p);

      for (int r = 0, si = 0, di = 0; r < src.getHeight(); r += 2)
      {
        for (int c = 0; c < src.getWidth(); c += 2)
        {
          int t = (s[si] & 0xFF) + (s[si + 1] & 0xFF);
          // Adding 2 before the shift rounds the four-sample average to nearest, e.g. 1+2+2+2=7
          // gives (7+2)>>2 = 2.
          d[di++] = (byte) ((t + (s[si + pitch] & 0xFF) + (s[si + pitch + 1] & 0xFF) + 2) >> 2);
          si += 2;
        }
        // After a row pair, si moves from the end of the first row to the start of the next row pair.
        si += 2 * pitch - src.getWidth();
      }
    }
  }
}
