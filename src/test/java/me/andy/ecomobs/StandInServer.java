/*
 * Runs a whole server launch inside the test JVM. It trims the class path, points System.out and
 * System.err at one buffer, and replaces System.in with a Console that hands out the queued steps.
 * When the launch returns, it gives back everything printed. Instances never change: in and
 * without build new ones, and every call to run starts a separate launch.
 */
package me.andy.ecomobs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import net.fabricmc.loader.impl.launch.Launcher;

/**
 * Starts the stand-in server as its launcher does, with this test run's class path, and returns
 * what it printed. A step is a console line, or a Runnable that runs when the server asks for the
 * next line.
 */
final class StandInServer {
    private final List<String> launchArguments;
    /**
     * Texts looked for inside class-path entries; an empty list keeps the whole test class path.
     */
    private final List<String> leftOut;

    private StandInServer(List<String> launchArguments, List<String> leftOut) {
        this.launchArguments = launchArguments;
        this.leftOut = leftOut;
    }

    static StandInServer in(Path gameDir, String... launchArguments) {
        List<String> arguments = new ArrayList<>(List.of("--gameDir", gameDir.toString()));
        arguments.addAll(List.of(launchArguments));
        return new StandInServer(arguments, List.of());
    }

    /** Leaves the jars whose paths hold this text off the class path, and so their mods. */
    StandInServer without(String jar) {
        // Replaces the list rather than adding to it, so only the last without call counts.
        return new StandInServer(launchArguments, List.of(jar));
    }

    String run(Object... steps) {
        List<String> classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
                .filter(path -> leftOut.stream().noneMatch(path::contains)).toList();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        PrintStream out = System.out;
        PrintStream err = System.err;
        InputStream in = System.in;
        // One stream serves both out and err, so their lines interleave in the order they were
        // written.
        PrintStream capture = new PrintStream(output, true, StandardCharsets.UTF_8);
        System.setOut(capture);
        System.setErr(capture);
        System.setIn(new Console(steps));
        try {
            Launcher.launch(classPath, launchArguments.toArray(String[]::new));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            System.setOut(out);
            System.setErr(err);
            System.setIn(in);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    static Runnable edit(Path file, String from, String to) {
        return () -> {
            try {
                String text = Files.readString(file);
                if (!text.contains(from)) {
                    // Failing when the text is absent keeps a test from passing on an edit that
                    // changed nothing.
                    throw new IllegalStateException(file + " does not hold " + from);
                }
                Files.writeString(file, text.replace(from, to));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }

    /** Hands the server one line per read, running the Runnable steps on the way. */
    private static final class Console extends InputStream {
        private final Deque<Object> steps;
        /**
         * Starts empty, so the first read pulls a step at once.
         */
        private byte[] line = new byte[0];
        private int position;

        Console(Object... steps) {
            this.steps = new ArrayDeque<>(List.of(steps));
        }

        @Override
        public int read() {
            byte[] one = new byte[1];
            // Masking with 0xff keeps non-ASCII bytes in 0–255, apart from the -1 end signal.
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) {
            // Runnable steps run inside a read, on whichever thread reads the console, and the
            // loop moves on to the next step. Once the queue is empty, the reader sees end of
            // input.
            while (position == line.length) {
                if (steps.isEmpty()) {
                    return -1;
                }
                Object step = steps.poll();
                if (step instanceof Runnable action) {
                    action.run();
                } else {
                    line = (step + "\n").getBytes(StandardCharsets.UTF_8);
                    position = 0;
                }
            }
            // A read never goes past the current line, so the step after a line is taken only once
            // that line is fully read. For example, in run("a", edit, "b"), edit runs after all of
            // "a\n" has been read.
            int count = Math.min(length, line.length - position);
            System.arraycopy(line, position, buffer, offset, count);
            position += count;
            return count;
        }
    }
}
