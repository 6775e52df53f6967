// Stand-in for Play services' OnCompleteListener.
package c.c.b.c.h;

public interface d_2<T> {
    void a(h<T> task);
}
