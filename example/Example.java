/*
 * Loads the properties file named by the first argument and exposes its "example."-prefixed keys
 * with the prefix stripped. It builds random providers for speed, delay, color and a weighted pick
 * from those keys, each with a fallback used when its keys are absent. It prints five rounds of
 * draws, then the current time in three formats.
 */
import com.landetia.config.ValueLookup;
import com.landetia.random.RandomChoice;
import com.landetia.random.RandomProvider;
import com.landetia.random.RandomRange;
import com.landetia.random.RandomTools;
import com.landetia.random.RandomWeighted;
import com.landetia.time.Nanoval;

import java.io.FileReader;
import java.io.Reader;
import java.util.List;
import java.util.Properties;

/**
 * Run with: java -cp target/classes example/Example.java example/example.properties
 */
public class Example {
	public static void main(String[] args) throws Exception {
		final Properties props = new Properties();
		// A missing first argument fails here with ArrayIndexOutOfBoundsException;
		// try-with-resources closes the reader once loading ends.
		try (Reader in = new FileReader(args[0])) {
			props.load(in);
		}
		// Stripping lets the lookups below use "speed" rather than "example.speed".
		final ValueLookup cfg = ValueLookup.fromProperties(props, "example.", true);
		
		final RandomProvider<Double> speed = RandomTools.createRandomDoubleProvider(cfg, "speed", new RandomRange());
		final RandomProvider<Double> delay = RandomTools.createRandomDoubleProvider(cfg, "delay", new RandomRange());
		final RandomProvider<String> color = RandomTools.createRandomStringProvider(cfg, "color",
				new RandomChoice<>(List.of("none")));
		// Weights are read from "weight.low", "weight.mid" and "weight.high", and next() gives the
		// index of the chosen name.
		final RandomWeighted weight = RandomTools.createRandomWeighted(cfg, "weight.",
				new String[] {"low", "mid", "high"}, new RandomWeighted(new double[] {1}));
		
		for (int i = 0; i < 5; i++) {
			System.out.printf("speed=%s delay=%.3f color=%s weight=%d%n",
					speed.next(), delay.next(), color.next(), weight.next());
		}
		
		// The result is a long count of nanoseconds since the epoch, which each formatter takes
		// directly.
		final long now = Nanoval.nowInstant();
		System.out.println("now utc:   " + Nanoval.formatUtc(now));
		System.out.println("now local: " + Nanoval.formatLocal(now));
		System.out.println("now tlp:   " + Nanoval.formatTlp(now));
	}
}
