// Stands in for OpenWeatherMap's 2.5 current weather API (GET /data/2.5/weather?lat=&lon=&units=):
// answers from the observations it ships (observations.json), nearest station by great-circle
// distance, in the units asked. No dependencies. Env: WEATHER_PORT (8089).
const http = require('http');
const stations = require('./observations.json');

const port = Number(process.env.WEATHER_PORT || 8089);
const rad = (d) => (d * Math.PI) / 180;
const round = (v) => Math.round(v * 100) / 100;

function distance(a, b) {
  const h = Math.sin(rad(b.lat - a.lat) / 2) ** 2
    + Math.cos(rad(a.lat)) * Math.cos(rad(b.lat)) * Math.sin(rad(b.lon - a.lon) / 2) ** 2;
  return 2 * Math.asin(Math.sqrt(h));
}

function temperature(kelvin, units) {
  if (units === 'metric') return round(kelvin - 273.15);
  if (units === 'imperial') return round(((kelvin - 273.15) * 9) / 5 + 32);
  return kelvin;
}

function coordinate(value, limit) {
  const n = value === null || value.trim() === '' ? NaN : Number(value);
  return Number.isFinite(n) && Math.abs(n) <= limit ? n : null;
}

function observation(s, units, now) {
  // Sunrise and sunset are given as seconds after the station's local midnight of today.
  const midnight = Math.floor((now + s.timezone) / 86400) * 86400 - s.timezone;
  const sunrise = midnight + s.sunrise;
  const sunset = midnight + s.sunset;
  const day = now >= sunrise && now < sunset;
  return {
    coord: { lon: s.coord.lon, lat: s.coord.lat },
    weather: [{ ...s.weather, icon: s.weather.icon.slice(0, 2) + (day ? 'd' : 'n') }],
    base: 'stations',
    main: {
      temp: temperature(s.temp, units),
      pressure: s.pressure,
      humidity: s.humidity,
      temp_min: temperature(s.temp_min, units),
      temp_max: temperature(s.temp_max, units),
    },
    wind: { speed: units === 'imperial' ? round(s.wind.speed * 2.23694) : s.wind.speed, deg: s.wind.deg },
    clouds: { all: s.clouds },
    dt: now,
    sys: { country: s.country, sunrise, sunset },
    timezone: s.timezone,
    id: s.id,
    name: s.name,
    cod: 200,
  };
}

function send(res, status, body) {
  res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8' });
  res.end(JSON.stringify(body));
}

http.createServer((req, res) => {
  const url = new URL(req.url, 'http://localhost');
  if (req.method !== 'GET' || url.pathname.replace(/\/$/, '') !== '/data/2.5/weather') {
    return send(res, 404, { cod: '404', message: 'Internal error' });
  }
  const q = url.searchParams;
  if (!q.has('lat') || !q.has('lon')) return send(res, 400, { cod: '400', message: 'Nothing to geocode' });
  const lat = coordinate(q.get('lat'), 90);
  if (lat === null) return send(res, 400, { cod: '400', message: 'wrong latitude' });
  const lon = coordinate(q.get('lon'), 180);
  if (lon === null) return send(res, 400, { cod: '400', message: 'wrong longitude' });
  const here = { lat, lon };
  const nearest = stations.reduce((a, b) => (distance(here, b.coord) < distance(here, a.coord) ? b : a));
  send(res, 200, observation(nearest, q.get('units'), Math.floor(Date.now() / 1000)));
}).listen(port, '127.0.0.1', () => console.log(`weather server on http://127.0.0.1:${port}/data/2.5`));
