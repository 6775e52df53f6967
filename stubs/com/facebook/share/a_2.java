// Stand-in for the Facebook SDK's Sharer.Result.
package com.facebook.share;

public class a_2 {
}
