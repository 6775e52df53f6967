// Stand-in for Play services' GooglePlayServicesNotAvailableException.
package c.c.b.c.c;

public class g extends Exception {
}
