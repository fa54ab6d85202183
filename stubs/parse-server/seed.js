// Stands in for the favourites the app's owners published on their Parse backend: adds
// "favorite" objects (url, title, thumbnail) through the REST API, skipping urls already there.
// Usage: node seed.js ['url|title|thumbnail' ...]  (title and thumbnail optional)
const server = process.env.PARSE_SERVER_URL || 'http://127.0.0.1:1337/parse';
const headers = {
  'X-Parse-Application-Id': process.env.PARSE_APP_ID || 'uww',
  'X-Parse-Master-Key': process.env.PARSE_MASTER_KEY || 'uww-master',
  'Content-Type': 'application/json',
};
// No thumbnails by default: the app would fetch them from the internet, which isn't reachable here.
const defaults = [
  'https://commons.wikimedia.org/wiki/Category:Wallpapers|Wikimedia Commons wallpapers',
  'https://unsplash.com/wallpapers|Unsplash wallpapers',
  'https://www.pexels.com/search/wallpaper/|Pexels wallpapers',
  'https://apod.nasa.gov/apod/|Astronomy Picture of the Day',
];

async function call(method, path, body) {
  const res = await fetch(server + path, { method, headers, body: body && JSON.stringify(body) });
  const json = await res.json();
  if (!res.ok) throw new Error(`${method} ${path}: ${res.status} ${JSON.stringify(json)}`);
  return json;
}

(async () => {
  const args = process.argv.slice(2);
  for (const arg of args.length ? args : defaults) {
    const [url, title, thumbnail] = arg.split('|');
    const where = encodeURIComponent(JSON.stringify({ url }));
    const found = await call('GET', `/classes/favorite?limit=1&where=${where}`);
    if (found.results.length) continue;
    const row = { url, title: title || new URL(url).hostname };
    if (thumbnail) row.thumbnail = thumbnail;
    const saved = await call('POST', '/classes/favorite', row);
    console.log(`favorite ${saved.objectId} ${url}`);
  }
})().catch((e) => {
  console.error(e.message);
  process.exit(1);
});
