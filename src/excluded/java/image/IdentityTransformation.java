/*
 * A Transformation that returns the input resource unchanged whatever the requested size. It adds
 * no bytes to the disk cache key digest.
 */
package image;

import com.bumptech.glide.g_2;

import load.Transformation;

import engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {

  @SuppressWarnings("rawtypes")
  public static final IdentityTransformation IDENTITY = new IdentityTransformation<>();

  @Override
  public Resource transform(g_2 context, Resource resource,
                               int outWidth, int outHeight) {
    return resource;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Do nothing.
  }
}
