package TableModel;

/** The shared helpers under their other package name; they are util.Gutil. */
public class Gutil extends util.Gutil {
}
