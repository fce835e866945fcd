// Stand-in for the company's server (SERVER_URL, default http://localhost:8090), written from its
// callers in fxapp.http / fxapp.company.crm. Keeps its files under the folder given as first
// argument (default data/server):
//   GET  /ping                                   -> {"success":1}  (HttpCheck.hasInternet)
//   POST /company/last_backup  company, fy, last_backup (form) -> records <company>/last_backup.json
//   GET  /company/restore_s3_to_ec2?company=&fy= -> copies peasx/<company>/<fy>.zip out of the S3
//        stand-in (S3_URL, default http://localhost:4568) to <company>/<fy>.zip; {"success":1} only then
const http = require('http');
const fs = require('fs');
const path = require('path');

const dataDir = process.argv[2] || path.join(__dirname, 'data', 'server');
const s3 = process.env.S3_URL || 'http://localhost:4568';
const safe = s => /^[\w.-]+$/.test(s || '') ? s : null;

function answer(res, success) {
    res.writeHead(200, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify({ success: success ? 1 : 0 }));
}

function copyFromS3(company, fy, res) {
    http.get(`${s3}/peasx/${company}/${fy}.zip`, s3res => {
        if (s3res.statusCode !== 200) { s3res.resume(); return answer(res, false); }
        const dir = path.join(dataDir, company);
        fs.mkdirSync(dir, { recursive: true });
        const tmp = path.join(dir, fy + '.zip.part');
        s3res.pipe(fs.createWriteStream(tmp)).on('finish', () => {
            fs.renameSync(tmp, path.join(dir, fy + '.zip'));
            answer(res, true);
        }).on('error', () => answer(res, false));
    }).on('error', () => answer(res, false));
}

http.createServer((req, res) => {
    const url = new URL(req.url, 'http://localhost');
    let body = '';
    req.on('data', d => body += d);
    req.on('end', () => {
        const q = req.method === 'POST' ? new URLSearchParams(body) : url.searchParams;
        const company = safe(q.get('company')), fy = safe(q.get('fy'));
        if (url.pathname === '/ping') return answer(res, true);
        if (!company || !fy) return answer(res, false);
        if (url.pathname === '/company/last_backup' && req.method === 'POST') {
            fs.mkdirSync(path.join(dataDir, company), { recursive: true });
            const rec = { company, fy, last_backup: Number(q.get('last_backup')) };
            fs.writeFileSync(path.join(dataDir, company, 'last_backup.json'), JSON.stringify(rec));
            return answer(res, true);
        }
        if (url.pathname === '/company/restore_s3_to_ec2') return copyFromS3(company, fy, res);
        res.writeHead(404).end();
    });
}).listen(8090, 'localhost', () => console.log('company server stand-in on http://localhost:8090'));
